// Stand-in for Google Mobile Ads (AdMob).
package com.google.android.gms.ads;

public enum AdSize {
    MEDIUM_RECTANGLE, LARGE_BANNER
}
