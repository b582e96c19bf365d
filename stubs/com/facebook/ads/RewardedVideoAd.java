// Stand-in for Facebook Audience Network.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends Ad<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void show() {
        // Completion and close fire at once here; the real ad waits for playback and the user.
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
