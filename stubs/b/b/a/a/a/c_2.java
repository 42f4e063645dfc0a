/*
 * Stand-in for the in-app billing helper library under its shrunk name, which is not served
 * here. It talks to the store stand-in b.a.c.a.a_2.a_3.a_4, which answers unpaid unless a test
 * has recorded the product as owned. The licence key is passed in and kept; nothing makes or
 * skips one.
 */
package b.b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import b.a.c.a.a_2;

public class c_2 {

    /** What the app hears from the helper. */
    public interface c_3 {
        void e();

        void a(String productId, g details);

        void f();

        void a(int errorCode, Throwable error);
    }

    public ServiceConnection i;
    public Context a_5;
    public a_2 b_4;
    public String c;
    public d e = new d();
    public d f = new d();
    public c_3 g;
    public final String licenseKey;
    public String payload;

    public c_2(Context context, String licenseKey, c_3 handler) {
        a_5 = context;
        c = context.getPackageName();
        this.licenseKey = licenseKey;
        g = handler;
        // The store is set up here, so c() is true at once, unlike a real bound service, which is
        // ready only after it connects.
        b_4 = new a_2.a_3.a_4(context);
        i = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                b_4 = null;
            }
        };
    }

    public boolean c() {
        return b_4 != null;
    }

    // Reloads the owned purchases from the store
    public void d() {
        e.clear();
        for (String productId : ((a_2.a_3.a_4) b_4).owned()) {
            e.put(productId, new g(productId));
        }
    }

    // Keeps the payload of the purchase that is being made
    public void a(String payload) {
        this.payload = payload;
    }

    public g a(String productId, d cache) {
        return cache.get(productId);
    }

    // Whether the details are a purchase that the store knows
    public boolean a(g details) {
        return details != null;
    }

    public void a(int code, Throwable error) {
        if (g != null) {
            g.a(code, error);
        }
    }

    // Claims only the results of its own buy flow. The store here never starts one, so such a
    // result is reported as a failed purchase.
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != 32459) {
            return false;
        }
        a(101, null);
        return true;
    }
}
