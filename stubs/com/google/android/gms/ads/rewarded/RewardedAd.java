// Stand-in for Google Play services' RewardedAd: no ad loads by itself; only a test's own call delivers one.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static RewardedAdLoadCallback pendingCallback;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /** The load stays pending (neither loaded nor failed) until a test calls deliverPendingAd. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        pendingCallback = callback;
    }

    /** Test hook: gives a new ad to the last pending load's callback; false when no load is pending. */
    public static boolean deliverPendingAd() {
        final RewardedAdLoadCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return false;
        }
        callback.onAdLoaded(new RewardedAd());
        return true;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Grants the reward at once, then dismisses the ad. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem());
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
