/*
 * Robolectric tests of the other-languages picker and its readers. Each reader test opens the
 * picker from the menu, opens a reader and runs the same script through reader(). That script
 * covers the index on first open, no bookmark for a page outside the reader's folder, a saved name
 * taken from a page URL, the page restored on the next open, the list button back to the index,
 * and home back to the picker. The bundled readers use asset folders, while Thai, Bosnian and
 * German use remote page bases. Further tests cover being offline, load errors, and the picker's
 * ads and overlay.
 */
package com.elmeno.quran3d2018pro;

import static com.elmeno.quran3d2018pro.Flow.click;
import static com.elmeno.quran3d2018pro.Flow.context;
import static com.elmeno.quran3d2018pro.Flow.idle;
import static com.elmeno.quran3d2018pro.Flow.menu;
import static com.elmeno.quran3d2018pro.Flow.network;
import static com.elmeno.quran3d2018pro.Flow.pref;
import static com.elmeno.quran3d2018pro.Flow.started;
import static com.elmeno.quran3d2018pro.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.elmeno.quran3d2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {
    private static final String ASSETS = "file:///android_asset/";
    // A page outside every reader's folder; its path still holds "g/", in "otherlang/"
    private static final String OUTSIDE = ASSETS + "otherlang/index.html";

    /**
     * JUnit makes a new instance for each test, so this starts out null every time. Within one
     * test it is reused, so a reader's second opening starts from the same picker.
     */
    private OtherLang picker;

    private Activity open(int button, Class<? extends Activity> reader) {
        if (picker == null) {
            picker = click(menu(), R.id.other_lang_btn, OtherLang.class);
        }
        // Two seconds of idle let the picker run its delayed work before a button is clicked.
        idle(2);
        return click(picker, button, reader);
    }

    private static WebView web(Activity reader) {
        return reader.findViewById(R.id.WebView_id);
    }

    private static void bookmark(Activity reader, String url) {
        // Loading the URL makes it the WebView's current page, which the bookmark button then
        // reads and saves.
        web(reader).loadUrl(url);
        reader.findViewById(R.id.bookmar_btn).performClick();
    }

    /**
     * Opens the reader on its index, refuses a bookmark outside its pages, saves one from a page's
     * URL and shows it, restores it when opened again, lists the index and goes home to the picker.
     */
    private void reader(int button, Class<? extends Activity> readerClass, String index, String page,
                        String saved, int key, String label, String restored) {
        Activity reader = open(button, readerClass);
        assertEquals(index, web(reader).getUrl());

        // The outside page goes first, so a null preference proves nothing was stored for it; pref
        // returns null when the key is absent.
        bookmark(reader, OUTSIDE);
        assertNull(pref(key));
        bookmark(reader, page);
        assertEquals(saved, pref(key));
        // The label is the reader's prefix followed by the saved name, for example "Last saved
        // Surah : surah12".
        assertEquals(label + saved, text(reader, R.id.bookmark_text));

        Activity again = open(button, readerClass);
        // The second open builds a new activity, which has to load the saved page from preferences
        // instead of the index.
        assertEquals(restored, web(again).getUrl());
        assertEquals(label + saved, text(again, R.id.bookmark_text));
        again.findViewById(R.id.list_btn).performClick();
        assertEquals(index, web(again).getUrl());
        click(again, R.id.Home_btn, OtherLang.class);
    }

    private void bundledReader(int button, Class<? extends Activity> readerClass, String folder, int key,
                               String label) {
        String pages = ASSETS + "otherlang/" + folder + "/";
        // For a bundled reader, surah12.html is saved as "surah12" and restored as the same file
        // under its folder, for example otherlang/maly/surah12.html.
        reader(button, readerClass, pages + "index01.html", pages + "surah12.html", "surah12", key, label,
                pages + "surah12.html");
    }

    @Test
    public void otherLanguagesOpensEachReaderAndGoesHome() {
        picker = click(menu(), R.id.other_lang_btn, OtherLang.class);
        int[] buttons = {R.id.eng_prime_btn, R.id.eng_standard_btn, R.id.turk_btn, R.id.ch_standard_btn,
                R.id.maly_btn, R.id.thai_btn, R.id.bos_btn, R.id.ger, R.id.indo};
        Class<?>[] readers = {engprime.class, engStandard.class, turk.class, chstandard.class, maly.class,
                thai.class, bos.class, german.class, indo.class};
        for (int i = 0; i < buttons.length; i++) {
            idle(2);
            picker.findViewById(buttons[i]).performClick();
            // started only checks the intent and builds no reader, so the picker stays in front
            // for the next click.
            started(picker, readers[i].asSubclass(Activity.class));
        }
        click(picker, R.id.Home_btn, MainMenueActivity.class);
    }

    @Test
    public void englishStandardReader() {
        bundledReader(R.id.eng_standard_btn, engStandard.class, "eng", R.string.name3, "Last saved Surah : ");
    }

    @Test
    public void chineseReader() {
        bundledReader(R.id.ch_standard_btn, chstandard.class, "ch", R.string.namech, "最后保存的Surah：");
    }

    @Test
    public void turkishReader() {
        bundledReader(R.id.turk_btn, turk.class, "turk", R.string.nameturk, "Last saved Surah : ");
    }

    @Test
    public void malayReader() {
        bundledReader(R.id.maly_btn, maly.class, "maly", R.string.namemaly, "Last saved Surah : ");
    }

    @Test
    public void indonesianReader() {
        bundledReader(R.id.indo, indo.class, "indo", R.string.nameindo, "Last saved Surah : ");
    }

    @Test
    public void englishPrimeReader() {
        String index = ASSETS + "otherlang/engpre/index02.html";
        // The prime reader saves "2" from the page's path but reopens on its index, not on the
        // saved page.
        reader(R.id.eng_prime_btn, engprime.class, index, "https://quran.com/2", "2", R.string.name2,
                "Last Saved Surah : ", index);
    }

    @Test
    public void thaiReader() {
        String pages = "https://pages.example/quran3d/thai/";
        // Here the index and the restored page share one remote base, and the saved name is the
        // file name without .html, so 5.html becomes "5".
        reader(R.id.thai_btn, thai.class, pages + "index01.html", pages + "5.html", "5", R.string.namethai,
                "หน้าที่บันทึกไว้ล่าสุด:", pages + "5.html");
    }

    @Test
    public void bosnianReader() {
        String pages = "https://apps.example/quran3d/bos/";
        reader(R.id.bos_btn, bos.class, pages + "index01.html", pages + "12.html", "12", R.string.namebos,
                "Last Saved Surah : ", pages + "12.html");
    }

    @Test
    public void germanReader() {
        String pages = "https://pages.example/quran3d/ger/";
        reader(R.id.ger, german.class, pages + "index01.html", pages + "sure5.html", "sure5", R.string.nameger,
                "Zuletzt gespeicherte Sure: ", pages + "sure5.html");
    }

    @Test
    public void onlineReadersShowTheTimeoutPageAndReturnToThePickerWhenOffline() {
        // With the network disconnected, each online reader has to start OtherLang within three
        // seconds of opening.
        network(false);
        int[] buttons = {R.id.eng_prime_btn, R.id.thai_btn, R.id.bos_btn, R.id.ger};
        Class<?>[] readers = {engprime.class, thai.class, bos.class, german.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity reader = open(buttons[i], readers[i].asSubclass(Activity.class));
            idle(3);
            started(reader, OtherLang.class);
        }
    }

    @Test
    public void standardReadersLeaveAPageOfTheFullVersionForThePicker() {
        // When the prime or German reader loads a page of the full version, it sends the user back
        // to the picker within a second.
        for (Class<?> readerClass : new Class<?>[] {engprime.class, german.class}) {
            Activity reader = open(readerClass == engprime.class ? R.id.eng_prime_btn : R.id.ger,
                    readerClass.asSubclass(Activity.class));
            web(reader).loadUrl("https://quran.com/3");
            idle(1);
            started(reader, OtherLang.class);
        }
    }

    @Test
    public void loadErrorsReturnToThePicker() {
        engprime prime = (engprime) open(R.id.eng_prime_btn, engprime.class);
        // Calls the client's error callback directly with error code -2. The prime reader answers
        // with a dialog, and its positive button leads back to the picker.
        shadowOf(prime.webView).getWebViewClient().onReceivedError(prime.webView, -2, "offline", "https://quran.com/2");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        started(prime, OtherLang.class);

        for (Class<?> readerClass : new Class<?>[] {thai.class, bos.class, german.class}) {
            int button = readerClass == thai.class ? R.id.thai_btn : readerClass == bos.class ? R.id.bos_btn : R.id.ger;
            Activity reader = open(button, readerClass.asSubclass(Activity.class));
            WebView web = web(reader);
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", web.getUrl());
            // The other online readers show no dialog: the same error finishes them and starts the
            // picker at once.
            assertTrue(reader.isFinishing());
            started(reader, OtherLang.class);
        }
    }

    @Test
    public void pickerReloadsTheAdsOnceOnlineAndDropsItsOverlayOffline() {
        network(false);
        OtherLang picker = click(menu(), R.id.other_lang_btn, OtherLang.class);
        idle(2);
        // Offline, the please-wait overlay is hidden and the firstTime preference is set to false.
        assertEquals(View.INVISIBLE, picker.pleaseWaitLayout.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("firstTime", true));

        network(true);
        idle(2);
        // Two seconds after the network returns, the picker has set firstTime back to true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("firstTime", false));

        picker.findViewById(R.id.Home_btn).performClick();
        idle(2);
        assertTrue(picker.isFinishing());
    }
}
