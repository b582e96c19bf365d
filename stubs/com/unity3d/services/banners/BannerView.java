// Stand-in for Unity Ads: load calls back at once, loaded for a non-empty id, failed otherwise.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (placementId.isEmpty()) {
            listener.onBannerFailedToLoad();
        } else {
            listener.onBannerLoaded();
        }
    }

    public interface IListener {
        void onBannerLoaded();

        void onBannerFailedToLoad();
    }
}
