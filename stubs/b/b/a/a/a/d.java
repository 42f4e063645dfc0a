/*
 * Stand-in for the billing library's cache of purchases under a shrunk name: product id to its
 * details.
 */
package b.b.a.a.a;

import java.util.HashMap;

public class d extends HashMap<String, g> {

    public boolean a(String productId) {
        return containsKey(productId);
    }
}
