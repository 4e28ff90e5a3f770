/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registry serves
 * firebase-messaging 22.0.0, but it needs a Firebase project's configuration and Google's push
 * servers, which cannot be had here. This stand-in is the service that receives push messages and
 * new registration tokens. Whoever delivers a message calls onMessageReceived with it; a subclass
 * handles it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
