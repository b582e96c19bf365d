// Stand-in for the Vungle SDK: answer to a load.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable error);
}
