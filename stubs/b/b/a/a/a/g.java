/*
 * Stand-in for the billing library's purchase details under its shrunk name.
 */
package b.b.a.a.a;

public class g {
    public final String a;

    public g(String productId) {
        a = productId;
    }
}
