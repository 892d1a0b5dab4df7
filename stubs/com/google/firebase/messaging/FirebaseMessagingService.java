/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService,
 * the service Google's push server delivers messages to; that server can't be reached here. A run
 * or a test delivers a push by calling onMessageReceived(new RemoteMessage(data)) on the service.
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

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {}

    /** The instance token changed. */
    public void onNewToken(String token) {}
}
