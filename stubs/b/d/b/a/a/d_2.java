/*
 * Stand-in for the ad request under its shrunk name: the same request as AdRequest, with its
 * builder d_2.a and the field a that the interstitial's loader takes.
 */
package b.d.b.a.a;

import com.google.android.gms.ads.AdRequest;

public class d_2 extends AdRequest {
    public final AdRequest a = this;

    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
