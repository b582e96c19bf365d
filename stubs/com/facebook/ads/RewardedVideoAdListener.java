// Stand-in for Facebook Audience Network.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    default void onRewardedVideoCompleted() {
    }

    void onRewardedVideoClosed();
}
