// Stand-in for Google Mobile Ads' AdRequest (the SDK can't be had here): an empty request; no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
