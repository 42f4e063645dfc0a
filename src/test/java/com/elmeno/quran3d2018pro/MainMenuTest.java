/*
 * Robolectric tests of the main menu as opened from the launcher. They cover its Arabic labels and
 * standard "st" mode, the daily alarm it schedules, the language toggle kept in preferences,
 * sharing, the purchase prompt in standard and pro mode, ending the process on back, and both
 * deleteRecursive helpers. Screens are reached through the Flow helpers, and stored values are
 * read back with pref, so the tests check what the app saved as well as what it shows.
 */
package com.elmeno.quran3d2018pro;

import static com.elmeno.quran3d2018pro.Flow.click;
import static com.elmeno.quran3d2018pro.Flow.context;
import static com.elmeno.quran3d2018pro.Flow.follow;
import static com.elmeno.quran3d2018pro.Flow.idle;
import static com.elmeno.quran3d2018pro.Flow.menu;
import static com.elmeno.quran3d2018pro.Flow.pref;
import static com.elmeno.quran3d2018pro.Flow.started;
import static com.elmeno.quran3d2018pro.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.security.Permission;

import b.a.c.a.a_2;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launcherOpensTheMenuInArabicAsStandardWithTheDailyReminder() {
        // Taken before the menu schedules the alarm; the trigger is expected within one minute of
        // this time plus 600 minutes.
        long before = System.currentTimeMillis();
        MainMenueActivity menu = menu();

        assertEquals(context().getString(R.string.quran3dar), text(menu, R.id.q3d_btn));
        assertEquals(context().getString(R.string.tasbihar), text(menu, R.id.tasbihbtn));
        assertEquals(context().getString(R.string.changelangtextbtna), text(menu, R.id.changelanbtn));
        // A fresh install starts in standard mode, which is shown as "st" and also stored under
        // the apptype preference.
        assertEquals("st", text(menu, R.id.app_type_id_text));
        assertEquals("st", pref(R.string.apptype));

        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(before + 600 * 60_000L, alarm.triggerAtTime, 60_000);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void languageButtonSwitchesTheLabelsAndKeepsTheChoice() {
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.changelanbtn).performClick();
        assertEquals(context().getString(R.string.quran3den), text(menu, R.id.q3d_btn));
        assertEquals("en", pref(R.string.Lang));

        // A second menu() builds a new activity, which has to read the stored "en" and start in
        // English without any click.
        MainMenueActivity again = menu();
        assertEquals(context().getString(R.string.azantimeen), text(again, R.id.azantbn));
        again.findViewById(R.id.changelanbtn).performClick();
        assertEquals(context().getString(R.string.azantimear), text(again, R.id.azantbn));
        assertEquals("ar", pref(R.string.Lang));
    }

    @Test
    public void shareOffersTheShareTextInAChooser() {
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.share_btn2).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text joins two string resources with a newline and a space between them.
        assertEquals(context().getString(R.string.gpl) + "\n " + context().getString(R.string.sharetext1),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(context().getString(R.string.sharetext2), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsThePurchasePromptInStandardMode() {
        MainMenueActivity menu = menu();
        // The prompt layout starts out INVISIBLE rather than GONE, and the about button makes it
        // visible.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.activate_layout).getVisibility());
        menu.findViewById(R.id.aboutus).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.activate_layout).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.purchansebg).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.aboutus).getVisibility());
    }

    @Test
    public void unpaidPurchaseLeavesTheAppStandardAndReopensTheMenu() {
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.stat_btn).performClick();
        // After choosing a screen and then trying to buy with no recorded product, the menu
        // finishes and starts a new MainMenueActivity instead of the chosen screen.
        click(menu, R.id.activate_layout_purchase_btn, MainMenueActivity.class);

        assertTrue(menu.isFinishing());
        // The purchase button is left disabled after the attempt.
        assertFalse(menu.findViewById(R.id.activate_layout_purchase_btn).isEnabled());
        assertEquals("st", pref(R.string.apptype));
    }

    @Test
    public void ownedProductMakesTheAppProAndOpensTheChosenScreen() {
        // Passes the productid resource to recordPurchase before the menu is built; with that
        // done, the purchase click below switches the app to pro and opens the chosen screen.
        a_2.a_3.a_4.recordPurchase(context(), context().getString(R.string.productid));
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.tafsir_btn2).performClick();
        menu.findViewById(R.id.activate_layout_purchase_btn).performClick();
        tafsir tafsir = follow(menu, tafsir.class);
        assertEquals("pro", pref(R.string.apptype));
        // A one-element array lets the anonymous listener keep a count, because a captured local
        // variable must be effectively final.
        int[] adRequests = {0};
        tafsir.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adRequests[0]++;
            }
        });
        // After seven seconds a count of zero means no ad load reached the failure callback.
        idle(7);
        assertEquals(0, adRequests[0]);

        // Pro mode stays, and its screens open without the prompt
        MainMenueActivity pro = menu();
        assertEquals("pro", text(pro, R.id.app_type_id_text));
        quranstat stats = click(pro, R.id.stat_btn, quranstat.class);
        // In pro mode the stats button opens the screen directly, so the prompt stays hidden and
        // the full table at finalIndexUrl loads.
        assertEquals(View.INVISIBLE, pro.findViewById(R.id.activate_layout).getVisibility());
        assertEquals(stats.finalIndexUrl, stats.webView.getUrl());
        pro.findViewById(R.id.aboutus).performClick();
        assertEquals(View.GONE, pro.findViewById(R.id.aboutus).getVisibility());
    }

    @Test
    public void backOnTheMenuReleasesItsStateFinishesAndEndsTheProcess() {
        MainMenueActivity menu = menu();
        SecurityManager previous = System.getSecurityManager();
        // This manager allows everything except exit, which turns System.exit into a
        // SecurityException, so the test keeps running after the app ends the process.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            menu.onBackPressed();
            fail("the process should end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so that later tests in the same JVM run with the earlier
            // manager.
            System.setSecurityManager(previous);
        }
        assertTrue(menu.isFinishing());
        // After back, both statics must be null, the same state ExitHelper.prepareExit leaves.
        assertNull(MainMenueActivity.appTypeText);
        assertNull(MainMenueActivity.appType);
    }

    @Test
    public void deleteRecursiveRemovesANestedTreeAndRefusesNull() throws Exception {
        File root = new File(context().getCacheDir(), "tree");
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/page.html").createNewFile();
        new File(root, "top.txt").createNewFile();

        // Both copies of deleteRecursive are checked: each removes a non-empty nested tree and
        // returns true, and each returns false for null.
        assertTrue(MainMenueActivity.deleteRecursive(root));
        assertFalse(root.exists());
        assertFalse(MainMenueActivity.deleteRecursive(null));

        // The tree is built again because the first deletion removed it.
        new File(root, "c").mkdirs();
        assertTrue(do3a5tmquran.deleteRecursive(root));
        assertFalse(root.exists());
        assertFalse(do3a5tmquran.deleteRecursive(null));
    }
}
