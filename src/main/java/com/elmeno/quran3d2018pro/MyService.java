/*
 * Schedules the daily reminder alarm as background work. enqueueAlarmWork hands an intent to
 * JobIntentService under job id 1, and onHandleWork then registers a repeating wake-up alarm that
 * broadcasts to AlarmReceiver.
 */
package com.elmeno.quran3d2018pro;

import androidx.core.app.JobIntentService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class MyService extends JobIntentService {

    public int retryCount = 22;
    public static void enqueueAlarmWork(Context context, Intent i) {
        enqueueWork(context, new ComponentName(context,
                MyService.class),1,i);
    }

    @Override
    public void onHandleWork(Intent i) {
        Log.d("talarm","OnResume"+retryCount);
        startAlarm();
    }

    public void startAlarm() {
        Log.wtf("talarm","StartAlarm STARTED!!");
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        // 600 minutes puts the first firing ten hours from now, and after that it repeats every
        // INTERVAL_DAY.
        calendar.add(Calendar.MINUTE, 600);


        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with an identical intent gives an equal PendingIntent each time, so
        // calling this again replaces the existing alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,intent,0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.wtf("talarm","wait...ALARMSET...."+retryCount);

    }
}
