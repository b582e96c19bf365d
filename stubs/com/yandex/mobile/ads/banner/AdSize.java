// Stand-in for Yandex Mobile Ads.
package com.yandex.mobile.ads.banner;

public class AdSize {
    /**
     * The width is ignored here, unlike the real sizes.
     */
    public static AdSize stickySize(int width) {
        return new AdSize();
    }

    public static AdSize flexibleSize(int width, int height) {
        return new AdSize();
    }
}
