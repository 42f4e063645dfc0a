/*
 * Stand-in for the ad listener under its shrunk name. Its callbacks do nothing unless the app
 * overrides them: d() an ad loaded, a(int) loading failed, a() the ad closed.
 */
package b.d.b.a.a;

public abstract class b_2 {
    public void d() {
    }

    public void a(int errorCode) {
    }

    public void a() {
    }
}
