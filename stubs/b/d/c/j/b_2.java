/*
 * Stand-in for Firebase's remote message under its shrunk name. d holds the message's entries:
 * "from" is the sender, "title" and "body" make the notification part, f(), which is null when
 * the message has neither, and e() gives the other entries.
 */
package b.d.c.j;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final Bundle d;

    public b_2(Bundle extras) {
        d = extras;
    }

    public a f() {
        String title = d.getString("title");
        String body = d.getString("body");
        return title == null && body == null ? null : new a(title, body);
    }

    public Map<String, String> e() {
        Map<String, String> data = new HashMap<>();
        for (String key : d.keySet()) {
            if (!key.equals("from") && !key.equals("title") && !key.equals("body")) {
                data.put(key, String.valueOf(d.get(key)));
            }
        }
        return data;
    }

    public static class a {
        public final String a;
        public final String b;

        public a(String title, String body) {
            a = title;
            b = body;
        }
    }
}
