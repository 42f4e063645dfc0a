/*
 * Stand-in for the interstitial ad under its shrunk name, which is not served here. No ad is
 * ever loaded: each load through a_5 tells the listener that is set when the answer comes, on
 * the main looper after the caller returns, that loading failed with error code 3 (no fill);
 * a() is false and a_5.c() has nothing to show.
 */
package b.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class h {
    public final a a_5 = new a();
    private b_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public boolean a() {
        return false;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public class a {
        public void a(AdRequest request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.a(3);
                }
            });
        }

        public void c() {
        }
    }
}
