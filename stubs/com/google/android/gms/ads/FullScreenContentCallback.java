// Stand-in for Google Play services' FullScreenContentCallback: RewardedAd.show calls the dismiss callback.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
