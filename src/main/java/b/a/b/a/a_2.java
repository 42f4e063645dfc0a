package b.a.b.a;

import android.widget.TextView;

import b.d.b.a.a.d_2;

/**
 * Small helpers that the screens share.
 */
public class a_2 {

    // A new ad request
    public static d_2 a() {
        return new d_2.a().a();
    }

    // Gives back the text it gets
    public static String a(String text) {
        return text;
    }

    // Whether the view shows exactly this text
    public static boolean a(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
