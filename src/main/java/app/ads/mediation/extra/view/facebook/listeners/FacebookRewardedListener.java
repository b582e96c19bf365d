/*
 * Hands a Facebook RewardedVideoAd to FullScreenAdListener as network 1: ad::show runs after load,
 * and closing the video starts the stored intent.
 */
package app.ads.mediation.extra.view.facebook.listeners;

import android.content.Context;
import android.content.Intent;
import app.ads.mediation.sdk.listeners.common.FullScreenAdListener;
import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedListener extends FullScreenAdListener {
    public FacebookRewardedListener(Intent intent, Context context, int index, RewardedVideoAd ad) {
        super(1, context, intent, index, ad::show);
    }
}
