// Stand-in for Yandex Mobile Ads: load calls back at once, loaded for a non-empty id, failed otherwise.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public void load(String blockId, Runnable loaded, Runnable failed) {
        (blockId.isEmpty() ? failed : loaded).run();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
