// Stand-in for Google Play services' LoadAdError: never created, since a rewarded load never fails here.
package com.google.android.gms.ads;

public class LoadAdError {
}
