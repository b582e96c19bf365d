// Stand-in for Facebook Audience Network.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad<AdListener> {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdHeadline() {
        // This is fixed text here; the real ad returns the loaded ad's headline.
        return "Facebook ad";
    }

    public String getAdBodyText() {
        return "Native ad text";
    }
}
