// Stand-in for the Vungle SDK: a banner or MREC ad view.
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleBanner extends View {
    public VungleBanner(Context context) {
        super(context);
    }
}
