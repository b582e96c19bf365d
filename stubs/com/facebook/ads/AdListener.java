// Stand-in for Facebook Audience Network.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded();

    void onError();
}
