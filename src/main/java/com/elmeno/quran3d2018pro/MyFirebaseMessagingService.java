package com.elmeno.quran3d2018pro;

import android.util.Log;

import b.d.c.j.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void a(b_2 remoteMessage) {
        // Logs sender, title, body and data of each incoming message; nothing is shown to the
        // user.
        Log.d("FCMTEST", "From: " + remoteMessage.d.getString("from"));
        if (remoteMessage.f() != null) {
            Log.d("FCMTEST", "Title :" + remoteMessage.f().a);
            Log.d("FCMTEST", "Body :" + remoteMessage.f().b);
        }
// Check if message contains a data payload.
        if (remoteMessage.e().size() > 0) {
            Log.d("FCMTEST", "Message data payload: " + remoteMessage.e());
        }
// Check if message contains a notification payload.
        if (remoteMessage.f() != null) {
            Log.d("FCMTEST", "Message Notification Body: " + remoteMessage.f().b);
        }
    }

}
