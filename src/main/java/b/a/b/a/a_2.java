package b.a.b.a;

import android.widget.TextView;

/**
 * Small helpers that the screens share.
 */
public class a_2 {

    // Whether the view shows exactly this text
    public static boolean a(TextView view, String text) {
        // Compares plain characters only, so any styling on the view's text is ignored.
        return view.getText().toString().equals(text);
    }
}
