// Stand-in for Google Play services' MobileAds: accepts the request configuration and does nothing with it.
package com.google.android.gms.ads;

public final class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
