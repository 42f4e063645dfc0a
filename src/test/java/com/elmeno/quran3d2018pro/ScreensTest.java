/*
 * Robolectric tests of the menu's other screens. They cover the 3D reader and its overlays, the
 * page screens built on do3a5tmquran, tafsir, statistics, adeiah, qibla and azan times, and the ad
 * screens in front of the reader and the qibla finder. They also check that repeating work stops
 * when a screen pauses or closes. Each test starts from the launcher menu through Flow, opens a
 * screen the way a click would, and checks URLs, visibility, stored preferences and the activity
 * each button starts.
 */
package com.elmeno.quran3d2018pro;

import static com.elmeno.quran3d2018pro.Flow.click;
import static com.elmeno.quran3d2018pro.Flow.context;
import static com.elmeno.quran3d2018pro.Flow.follow;
import static com.elmeno.quran3d2018pro.Flow.idle;
import static com.elmeno.quran3d2018pro.Flow.menu;
import static com.elmeno.quran3d2018pro.Flow.network;
import static com.elmeno.quran3d2018pro.Flow.pref;
import static com.elmeno.quran3d2018pro.Flow.started;
import static com.elmeno.quran3d2018pro.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.elmeno.quran3d2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static boolean touchBlocked(WebView view) {
        // A single ACTION_DOWN at (1, 1). The listener returns true when it consumes the touch,
        // and these tests read that as the WebView being blocked.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Every WebView checked here must have a touch listener set, or this call has nothing to
        // invoke.
        return shadowOf(view).getOnTouchListener().onTouch(view, down);
    }

    private static void assertShares(Activity screen, int shareButton) {
        screen.findViewById(shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share intent sits inside the chooser as EXTRA_INTENT, and only its subject is
        // checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context().getString(R.string.sharetext2), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Opens a page screen from its menu button; it shows its page, shares and goes home.
    private static void pageScreen(int button, Class<? extends do3a5tmquran> screenClass, String page) {
        // These page screens all extend do3a5tmquran, so one helper covers makkalive, godnames,
        // privacypolicy and do3a5tmquran itself.
        do3a5tmquran screen = click(menu(), button, screenClass);
        assertEquals("file:///android_asset/" + page, screen.webView.getUrl());
        assertShares(screen, R.id.share_btn);
        screen.findViewById(R.id.Home_btn).performClick();
        assertTrue(screen.isFinishing());
        started(screen, MainMenueActivity.class);
    }

    @Test
    public void quran3dOpensThroughTheAdScreenSavesThePageAndBlocksTouchesUnderOverlays() {
        quran3d_ads_layout ads = click(menu(), R.id.q3d_btn, quran3d_ads_layout.class);
        // One second lets the ad screen start the reader before follow looks for it.
        idle(1);
        quran3d reader = follow(ads, quran3d.class);
        assertEquals("file:///android_asset/demo/index.html", reader.mainWebView.getUrl());
        assertEquals(reader.secondWebViewUrl, reader.secondWebView.getUrl());

        reader.findViewById(R.id.share_btn).performClick();
        // Share makes the bookmark button visible, and it hides itself again within five seconds,
        // as checked at the end.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bookmar_btn).getVisibility());
        reader.findViewById(R.id.bookmar_btn).performClick();
        // The bookmark button opens a confirmation overlay, and while that overlay shows, the main
        // WebView consumes touches.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.relative_layout_2).getVisibility());
        assertTrue(touchBlocked(reader.mainWebView));

        reader.mainWebView.loadUrl("file:///android_asset/demo/index.html?page=12");
        // Confirming saves the number from the current URL's page parameter: page=12 is stored as
        // "12" and shown in the label.
        reader.findViewById(R.id.yes_btn).performClick();
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.relative_layout_2).getVisibility());
        assertEquals("12", pref(R.string.name));
        assertEquals(" صفحة:12", text(reader, R.id.bookmark_text));
        reader.findViewById(R.id.bookmark_text).performClick();
        assertFalse(touchBlocked(reader.mainWebView));

        reader.findViewById(R.id.btn1).performClick();
        // btn1 opens a second overlay and btn22 closes it, and touches are blocked only while it
        // is open.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.relative_layout_1).getVisibility());
        assertTrue(touchBlocked(reader.mainWebView));
        reader.findViewById(R.id.btn22).performClick();
        assertFalse(touchBlocked(reader.mainWebView));

        idle(5);
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.bookmar_btn).getVisibility());
        click(reader, R.id.Home_btn, MainMenueActivity.class);
    }

    @Test
    public void makkahLiveShowsItsPage() {
        pageScreen(R.id.qurablive_btn, makkalive.class, "makkalive/index.html");
    }

    @Test
    public void tafsirOpensFromThePromptSavesItsBookmarkAndGoesToTasbihOrHome() {
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.tafsir_btn2).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.activate_layout).getVisibility());
        tafsir tafsir = click(menu, R.id.activate_layout_close_btn, tafsir.class);
        // Closing the prompt instead of buying still opens tafsir, at its start URL.
        assertEquals(tafsir.startUrl, tafsir.webView.getUrl());

        tafsir.findViewById(R.id.bookmar_btn).performClick();
        // With no page chosen, the bookmark holds the start page's name "1-aya1", and the label
        // puts a fixed heading and a newline in front of it.
        assertEquals("1-aya1", pref(R.string.namet));
        assertEquals("information-معلومات: \n1-aya1", text(tafsir, R.id.bookmark_text));
        // In tafsir the list button opens tasbih rather than an index.
        click(tafsir, R.id.list_btn, tasbih.class);
        click(tafsir, R.id.Home_btn, MainMenueActivity.class);
    }

    @Test
    public void statisticsOpenFromThePromptWithTheFreeTableAndHideTheWaitOverlayWhenLoaded() {
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.stat_btn).performClick();
        quranstat stats = click(menu, R.id.activate_layout_close_btn, quranstat.class);
        // The close button opens the free table at freeIndexUrl, while pro mode opens
        // finalIndexUrl, as MainMenuTest checks.
        assertEquals(stats.freeIndexUrl, stats.webView.getUrl());

        // Progress is fed straight to the chrome client. At 40 the label reads "40 %" and the
        // overlay stays up; at 100 the overlay hides after a short delay, hence idle(2).
        shadowOf(stats.webView).getWebChromeClient().onProgressChanged(stats.webView, 40);
        assertEquals("40 %", text(stats, R.id.tvLoadingPercentage));
        assertEquals(View.VISIBLE, stats.waitLayout.getVisibility());
        shadowOf(stats.webView).getWebChromeClient().onProgressChanged(stats.webView, 100);
        idle(2);
        assertEquals(View.INVISIBLE, stats.waitLayout.getVisibility());
        click(stats, R.id.Home_btn, MainMenueActivity.class);
    }

    @Test
    public void adeiahShowsItsPageAndGoesToTasbihOrHome() {
        adeiah adeiah = click(menu(), R.id.adeiah_btn, adeiah.class);
        assertEquals(adeiah.pageUrl, adeiah.webView.getUrl());
        assertEquals("أدعية قرآنية ", text(adeiah, R.id.bookmark_text));
        click(adeiah, R.id.list_btn, tasbih.class);
        click(adeiah, R.id.Home_btn, MainMenueActivity.class);
    }

    @Test
    public void qiblaOpensThroughTheAdScreenAndKeepsToTheQiblaFinder() {
        qibla_ads ads = click(menu(), R.id.qiblafinder_btn, qibla_ads.class);
        idle(1);
        qibla qibla = follow(ads, qibla.class);
        assertEquals(qibla.qiblaUrl, qibla.webView.getUrl());
        assertShares(qibla, R.id.share_btn);

        // Leaving for another site is undone within seven seconds, when the qibla screen reloads
        // its own page.
        qibla.webView.loadUrl("https://www.facebook.com/share");
        idle(7);
        assertEquals(qibla.qiblaUrl, qibla.webView.getUrl());
        click(qibla, R.id.Home_btn, MainMenueActivity.class);
    }

    @Test
    public void godNamesShowItsPage() {
        pageScreen(R.id.god_names_btn, godnames.class, "godnames/index.html");
    }

    @Test
    public void quranCompletionDuaShowsItsPage() {
        pageScreen(R.id.quran_do3a_2_btn, do3a5tmquran.class, "do3a5tmquran/index.html");
    }

    @Test
    public void azanTimesKeepToTheirPageAndBackOpensTheMenu() {
        azantime azan = click(menu(), R.id.azantbn, azantime.class);
        assertEquals("file:///android_asset/azantime/index.html", azan.webView.getUrl());
        // A foreign URL is replaced by the local azan page within seven seconds.
        azan.webView.loadUrl("https://example.org/elsewhere");
        idle(7);
        assertEquals("file:///android_asset/azantime/index.html", azan.webView.getUrl());

        azan.onBackPressed();
        Intent home = started(azan, MainMenueActivity.class);
        // Back starts the menu with FLAG_ACTIVITY_NEW_TASK set, which is checked through the
        // bitmask.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void privacyPolicyShowsItsPage() {
        pageScreen(R.id.privacypolicy_btn, privacypolicy.class, "privacypolicy/index.html");
    }

    @Test
    public void adScreensGoStraightOnWhenOffline() {
        network(false);
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.q3d_btn).performClick();
        // Offline, each ad screen starts its target as soon as it is created, after create() alone
        // and with no idle.
        started(Robolectric.buildActivity(quran3d_ads_layout.class, started(menu, quran3d_ads_layout.class))
                .create().get(), quran3d.class);
        menu = menu();
        menu.findViewById(R.id.qiblafinder_btn).performClick();
        started(Robolectric.buildActivity(qibla_ads.class, started(menu, qibla_ads.class)).create().get(), qibla.class);
    }

    // Whether nothing is left to run on the main looper once it has run for a minute
    private static boolean quiet() {
        idle(60);
        // After a minute of running, a zero next-task time is read as an empty queue; any task
        // that keeps posting itself leaves a later time, and then this returns false.
        return ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().isZero();
    }

    @Test
    public void screensStopTheirRepeatingChecksWhenPausedOrClosed() {
        MainMenueActivity menu = menu();
        // The menu alone has to leave the looper quiet, so the later checks measure only the
        // screen just opened.
        assertTrue(quiet());
        Class<?>[] screens = {OtherLang.class, qibla.class, tafsir.class, german.class, thai.class, bos.class,
                engprime.class, engStandard.class, chstandard.class, turk.class, azantime.class, do3a5tmquran.class};
        for (Class<?> screen : screens) {
            Class<? extends Activity> type = screen.asSubclass(Activity.class);
            // Each screen is built straight from an intent instead of through the menu, and set up
            // as far as resumed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(menu, type)).setup();
            // For these three, pausing has to leave the looper quiet, and resuming has to bring
            // pending work back.
            if (screen == OtherLang.class || screen == qibla.class || screen == tafsir.class) {
                controller.pause();
                assertTrue(screen.getSimpleName() + " paused", quiet());
                controller.resume();
                assertFalse(screen.getSimpleName() + " resumed", quiet());
            }
            // Every listed screen has to leave nothing scheduled once it is paused, stopped and
            // destroyed.
            controller.pause().stop().destroy();
            assertTrue(screen.getSimpleName() + " closed", quiet());
        }
    }

    @Test
    public void tafsirGoesBackToTheMenuWhenOffline() {
        network(false);
        MainMenueActivity menu = menu();
        menu.findViewById(R.id.tafsir_btn2).performClick();
        // Offline, tafsir starts the menu again as soon as it opens.
        started(click(menu, R.id.activate_layout_close_btn, tafsir.class), MainMenueActivity.class);
    }
}
