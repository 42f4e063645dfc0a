/*
 * Handles incoming Firebase Cloud Messaging messages by only writing to the debug log under the
 * FCMTEST tag: the sender, the notification title and body, and any data payload. Nothing is
 * displayed or stored.
 */
package com.elmeno.quran3d2018pro;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCMTEST", "From: " + remoteMessage.getFrom());
        // getNotification returns null for data-only messages, so the title and body reads are
        // guarded.
        if (remoteMessage.getNotification() != null) {
            Log.d("FCMTEST", "Title :" + remoteMessage.getNotification().getTitle());
            Log.d("FCMTEST", "Body :" + remoteMessage.getNotification().getBody());
        }
// Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FCMTEST", "Message data payload: " + remoteMessage.getData());
        }
// Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("FCMTEST", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

}
