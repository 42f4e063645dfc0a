/*
 * Stand-in for the store's in-app billing service, which is not served here; a_2.a_3.a_4 is the
 * app's side of the connection, and here it is the store itself. It answers unpaid: a buy
 * request comes back with response code 1 (nothing was paid). Only a test's own call to
 * a_4.recordPurchase makes a product owned; then the same request answers 7 (already owned).
 * What the account owns is kept in the store's own preferences file.
 */
package b.a.c.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Set;

public interface a_2 {

    Bundle a(int apiVersion, String packageName, String productId, String type, String payload);

    abstract class a_3 implements a_2 {

        public static class a_4 extends a_3 {
            private final SharedPreferences owned;

            public a_4(Context context) {
                owned = context.getSharedPreferences("billing_store", Context.MODE_PRIVATE);
            }

            public static void recordPurchase(Context context, String productId) {
                new a_4(context).owned.edit().putBoolean(productId, true).commit();
            }

            public Set<String> owned() {
                return owned.getAll().keySet();
            }

            @Override
            public Bundle a(int apiVersion, String packageName, String productId, String type, String payload) {
                Bundle bundle = new Bundle();
                // The bundle never carries a buy intent, so no purchase screen can be opened from
                // it.
                bundle.putInt("RESPONSE_CODE", owned().contains(productId) ? 7 : 1);
                return bundle;
            }
        }
    }
}
