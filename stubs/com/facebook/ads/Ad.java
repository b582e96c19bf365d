// Stand-in for Facebook Audience Network: an ad is its own load config; loadAd calls back at
// once, loaded for a non-empty id, failed otherwise.
package com.facebook.ads;

public class Ad<L extends AdListener> {
    private final String placementId;
    L listener;

    Ad(String placementId) {
        this.placementId = placementId;
    }

    public Ad<L> buildLoadAdConfig() {
        return this;
    }

    public Ad<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public Ad<L> build() {
        return this;
    }

    public void loadAd(Ad<L> config) {
        if (placementId.isEmpty()) {
            listener.onError();
        } else {
            listener.onAdLoaded();
        }
    }
}
