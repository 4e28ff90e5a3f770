/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid). The registry serves firebase-iid
 * 21.1.0, but it needs a Firebase project's configuration and Google's servers, which cannot be had
 * here. It makes the id of this app instance and its push registration token once, at random, and
 * keeps them for the life of the process. The app's intent.NameProvider stands for the instance id
 * result: its name is the token.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import intent.NameProvider;

import java.security.SecureRandom;
import java.util.Locale;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        // A new id is made in each process, while the library keeps its id across restarts until
        // the app's data is cleared or the id is deleted.
        id = randomHex(8);
        token = id + ":" + randomHex(64);
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public Task<NameProvider> getInstanceId() {
        return Tasks.forResult(() -> token);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02x", x));
        }
        return s.toString();
    }
}
