// Stand-in for Google Play services' RewardItem: the reward a shown RewardedAd gives (it carries nothing).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
