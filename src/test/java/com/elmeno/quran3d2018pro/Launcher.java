/*
 * A command-line entry point that runs the single Robolectric test Screen through JUnitCore and
 * prints the trace of any failure. The test finds the launcher activity through the package
 * manager, starts it, and prints the resource name and text of every visible TextView. It then
 * draws the window into a PNG, and NATIVE graphics mode is what makes that drawing produce real
 * pixels.
 */
package com.elmeno.quran3d2018pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the app under Robolectric as a launcher does, prints what the main menu
 * shows and saves a picture of it as target/main_menu.png. Run with: mvn -q test-compile exec:exec
 */
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 only when every test passed, so a calling script can tell success from
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            // Three seconds on the main looper let the work posted during setup run before the
            // screen is read.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

            System.out.println("Screen: " + launcher.getSimpleName());
            print(activity.getWindow().getDecorView());

            View root = activity.getWindow().getDecorView();
            // The decor view has a size only after setup has laid it out; a zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there; try-with-resources closes the file even if compress fails.
            try (FileOutputStream out = new FileOutputStream("target/main_menu.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/main_menu.png");
        }

        private static void print(View view) {
            // A hidden or gone view is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                // Every visible TextView needs a resource id here, since the name lookup throws
                // for a view without one.
                String name = view.getResources().getResourceEntryName(view.getId());
                System.out.println("  " + name + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
