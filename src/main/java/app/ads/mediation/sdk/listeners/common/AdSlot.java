package app.ads.mediation.sdk.listeners.common;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the ad listeners: the slot (a container, or an interstitial's context and intent) and its
 * waterfall step. Networks: 1 Facebook, 2 Unity, 3 StartApp, 4 Admob, 5 Yandex, 7 Vungle.
 */
public class AdSlot {
    private final int network, index;
    protected final Context context;
    private final Intent intent;
    protected LinearLayout container;

    protected AdSlot(int network, Context context, Intent intent, int index) {
        this.network = network;
        this.context = context;
        this.intent = intent;
        this.index = index;
    }

    protected AdSlot(int network, LinearLayout container, int index) {
        this(network, container.getContext(), null, index);
        this.container = container;
    }

    /** Renders a native ad as a TextView, headline over body, and places it. */
    public static void placeText(LinearLayout container, String headline, String body) {
        TextView view = new TextView(container.getContext());
        view.setText(headline + "\n" + body);
        AdContextUtils.placeAd(container, view);
    }

    protected void closed() {
        AdContextUtils.closeInterstitial(context, intent);
    }

    /** The load failed: the next network gets the slot. */
    protected void failed() {
        if (container == null) {
            AdContextUtils.dismissLoadingDialog();
            AdConfigLoader.loadNextInterstitial(network, context, intent, index);
        } else if (this instanceof NativeSlot) {
            AdConfigLoader.loadNextNative(network, container, index);
        } else {
            AdConfigLoader.loadNextBanner(network, container, index);
        }
    }
}
