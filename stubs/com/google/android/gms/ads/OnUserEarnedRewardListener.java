// Stand-in for Google Play services' OnUserEarnedRewardListener: RewardedAd.show hands it the reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
