package com.elmeno.quran3d2018pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

/**
 * Reaches the screens the way a user does: from the launcher's menu, through its buttons.
 */
final class Flow {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // The menu, opened from the launcher and left long enough for its buttons to take clicks
    static MainMenueActivity menu() {
        Context context = context();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, postCreate, resume and visible, as a real launch does.
        MainMenueActivity menu = Robolectric.buildActivity(MainMenueActivity.class, launch).setup().get();
        // Runs the delayed work that the menu posts during its first four seconds.
        idle(4);
        return menu;
    }

    // Clicks the view and opens the screen that the click starts
    static <T extends Activity> T click(Activity from, int id, Class<T> next) {
        // performClick runs the listener at once, so the start is recorded before follow reads it.
        from.findViewById(id).performClick();
        return follow(from, next);
    }

    // Opens the screen that the activity started last, which must be of this class
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = started(from, next);
        // Built from the recorded intent, so the screen gets the same extras and flags.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    static Intent started(Activity from, Class<? extends Activity> next) {
        // Consumes the recorded start; with none left this is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // The host is online by default; this keeps the network but leaves it unconnected.
    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Available stays true; only the state and the connected flag follow the argument.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, connected));
    }

    static void idle(long seconds) {
        // Advances the main looper's clock and runs every task due within that time.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String pref(int key) {
        Context context = context();
        // null when the key was never written, which differs from the readers' empty default.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(key), null);
    }
}
