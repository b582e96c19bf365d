/*
 * Uses the container only for its Context, from which each navigation the WebView offers this
 * client is started as an ACTION_VIEW intent.
 */
package app.ads.mediation.extra.view.web;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/** WebViewClient of a web ad: a clicked link opens outside the app. */
public class WebAdClient extends WebViewClient {
    private final LinearLayout container;

    public WebAdClient(LinearLayout container) {
        this.container = container;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        container.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        // Returning true means the WebView does not load the URL itself, so the ad page stays
        // where it is.
        return true;
    }
}
