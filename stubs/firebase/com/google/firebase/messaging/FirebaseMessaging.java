/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registry serves
 * firebase-messaging 22.0.0, but it needs a Firebase project's configuration and Google's push
 * servers, which cannot be had here. This stand-in keeps the topics this app instance is subscribed
 * to. Each change completes at once.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Any topic name is kept here, while the library rejects a name outside its allowed
        // pattern with IllegalArgumentException.
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
