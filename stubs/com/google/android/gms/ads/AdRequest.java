/*
 * Stand-in for the Google Mobile Ads request, which is not served here. It carries nothing:
 * no ad is ever served for it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
