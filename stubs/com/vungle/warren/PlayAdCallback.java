// Stand-in for the Vungle SDK: events of a played ad.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId);
}
