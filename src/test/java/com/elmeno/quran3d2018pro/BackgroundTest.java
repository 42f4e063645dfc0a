/*
 * Robolectric tests of the background work: the daily alarm that the menu schedules, the
 * notification posted when that alarm fires, the job that sets the alarm, and the logging of
 * incoming push messages. Each test drives the real component and then inspects the shadow of the
 * matching system service.
 */
package com.elmeno.quran3d2018pro;

import static com.elmeno.quran3d2018pro.Flow.context;
import static com.elmeno.quran3d2018pro.Flow.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private static AlarmManager alarms() {
        return (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void dailyReminderPostsTheNotificationThatOpensAdeiah() throws Exception {
        menu();
        // Opening the menu schedules the alarm, and sending its PendingIntent by hand delivers the
        // broadcast the way the alarm would.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        alarm.operation.send();
        // Idling the main looper lets the broadcast reach its receiver before the notification is
        // looked up.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("القرآن الكريم ثلاثي الابعاد", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("حان وقت قراءة الادعية!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.elmeno.quran3d2018pro", notification.getChannelId());
        PendingIntent open = notification.contentIntent;
        Intent[] stack = shadowOf(open).getSavedIntents();
        // The content intent can carry a back stack; only its last intent, the screen the user
        // lands on, has to be adeiah.
        assertEquals(adeiah.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }

    @Test
    public void enqueuedWorkSetsTheDailyAlarm() {
        MyService.enqueueAlarmWork(context(), new Intent());
        JobScheduler scheduler = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // enqueueAlarmWork has to schedule a job with id 1 that runs MyService.
        JobInfo job = shadowOf(scheduler).getPendingJob(1);
        assertEquals(MyService.class.getName(), job.getService().getClassName());

        long before = System.currentTimeMillis();
        // onHandleWork is called directly on a created service, so the alarm work runs
        // synchronously inside the test.
        Robolectric.buildService(MyService.class).create().get().onHandleWork(new Intent());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        // The trigger time has to be 600 minutes after now, which is 600 * 60_000 = 36,000,000 ms
        // or ten hours. One minute either way is allowed for the time the test itself takes.
        assertEquals(before + 600 * 60_000L, alarm.triggerAtTime, 60_000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushMessagesAreLogged() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-1").putExtra("title", "Ramadan").putExtra("body", "Read today")
                .putExtra("surah", "36");
        // Starting the service with the messaging event intent routes its extras through the
        // service's message handling.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCMTEST")) {
            logged.add(item.msg);
        }
        // The list comparison checks every line logged under FCMTEST in the order it was written.
        // Only surah shows up in the data payload, while title and body each get their own line
        // and body is logged again as the notification body.
        assertEquals(List.of("From: sender-1", "Title :Ramadan", "Body :Read today",
                "Message data payload: {surah=36}", "Message Notification Body: Read today"), logged);
    }
}
