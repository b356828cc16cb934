// Stand-in for Google Play services' AdListener: the banner's callbacks (never called, since no banner loads).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
