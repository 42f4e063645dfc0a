/*
 * Exercises the tasbih counter screen under Robolectric, reaching it from the menu and reading
 * shown texts and stored preferences through the Flow helpers. One test walks the whole path: a
 * tap raises and saves the count and vibrates, a reopened screen keeps it, a phrase is picked from
 * the list, reset clears the count, and Home leads back to the main menu.
 */
package com.elmeno.quran3d2018pro;

import static com.elmeno.quran3d2018pro.Flow.click;
import static com.elmeno.quran3d2018pro.Flow.context;
import static com.elmeno.quran3d2018pro.Flow.menu;
import static com.elmeno.quran3d2018pro.Flow.pref;
import static com.elmeno.quran3d2018pro.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.elmeno.quran3d2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TasbihTest {

    @Before
    public void theClickSoundIsKnown() {
        // Every media source reports a 40 ms duration with no preparation delay, so the click
        // sound a tap plays has media info to prepare against.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
    }

    private static tasbih open() {
        return click(menu(), R.id.tasbihbtn, tasbih.class);
    }

    @Test
    public void tapsCountAndAreKeptResetAndThePhrasesAreChosenFromTheList() {
        tasbih beads = open();
        assertEquals("0", text(beads, R.id.counterbtn));
        beads.findViewById(R.id.counterbtn).performClick();
        assertEquals("1", text(beads, R.id.counterbtn));
        assertEquals("1", pref(R.string.tasbihCounter));
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // A second instance still shows 1, so the count comes from the saved preference, not the
        // first screen's views.
        tasbih again = open();
        assertEquals("1", text(again, R.id.counterbtn));

        again.findViewById(R.id.list_btn).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.listlist).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.Home_btn).getVisibility());
        again.findViewById(R.id.t4).performClick();
        assertEquals(context().getString(R.string.t4), text(again, R.id.current_do3a));
        // Picking a phrase shows its text and closes the list again.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.listlist).getVisibility());

        again.findViewById(R.id.list_btn).performClick();
        // Reset is pressed while the list is open; afterwards Home is visible again.
        again.findViewById(R.id.resetbtncounter).performClick();
        assertEquals("0", text(again, R.id.counterbtn));
        assertEquals("0", pref(R.string.tasbihCounter));
        assertEquals(View.VISIBLE, again.findViewById(R.id.Home_btn).getVisibility());
        // A fresh instance shows 0, proving the reset was saved.
        assertEquals("0", text(open(), R.id.counterbtn));

        click(again, R.id.Home_btn, MainMenueActivity.class);
    }
}
