/*
 * Posts a reminder notification each time the alarm broadcast arrives. It builds a PendingIntent
 * that opens the adeiah screen on top of that screen's declared parent stack, and builds the
 * notification around it. On Android O and later it registers a default-importance channel under
 * the same id the builder was given. The notification id is fixed at 0, so a new reminder replaces
 * the previous one instead of stacking.
 */
package com.elmeno.quran3d2018pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.elmeno.quran3d2018.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent2) {

        Intent intent = new Intent(context,adeiah.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack uses the parent declared for adeiah in the manifest, so pressing back
        // from the opened screen goes to that parent rather than leaving the app.
        stackBuilder.addParentStack(adeiah.class);
        stackBuilder.addNextIntent(intent);
        // With request code 0 and FLAG_UPDATE_CURRENT, every alarm reuses the same PendingIntent
        // and refreshes its extras instead of creating a new one.
        PendingIntent pending = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;


        builder = new Notification.Builder(context);
                Notification notification = null;
                notification = builder.setContentTitle("القرآن الكريم ثلاثي الابعاد").setContentText("حان وقت قراءة الادعية!")
                        .setTicker("..").setSmallIcon(R.drawable.logo33)
                        .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo33)).setContentIntent(pending).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("com.elmeno.quran3d2018pro");
            // Rebuild so the posted notification carries the channel id
            notification = builder.build();
        }


                NotificationManager manager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Must equal the id passed to setChannelId above, because on O and later a notification
        // whose channel does not exist is not shown.
        String API_ID = "com.elmeno.quran3d2018pro";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "NotificationDemo";  //name of the channel
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(API_ID, name, importance);  //create the channel object with the three params( channelID,channelName,importance).
            manager.createNotificationChannel(mChannel);  //finally we have to create the channel for the builder.

        }
                manager.notify(0, notification);


    }
}
