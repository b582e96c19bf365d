// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {
    private String blockId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * The size is ignored here, unlike the real view, which lays itself out by it.
     */
    public void setAdSize(AdSize size) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(blockId, listener::onAdLoaded, listener::onAdFailedToLoad);
    }
}
