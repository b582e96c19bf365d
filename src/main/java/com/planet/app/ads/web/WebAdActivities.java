/*
 * A full-screen WebView activity for web interstitials. onCreate builds and configures a WebView
 * and loads the URL found at web.interstitial in AdConfigLoader.configStore. finish() then starts
 * the intent passed in the "intent" extra, so the caller's next screen opens whichever way the ad
 * ends.
 */
package com.planet.app.ads.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.helpers.AdUtils;
import app.ads.mediation.sdk.listeners.common.AdConfigLoader;

/** Activities of the web ad network. */
public class WebAdActivities {

    /** Shows config web.interstitial; when closed, starts the "intent" extra if there is one. */
    public static class WebInterstitial extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WebView webView;
            try {
                // If no WebView can be made, the activity ends at once, and finish() still starts
                // the next intent.
                webView = AdUtils.createWebView(this);
            } catch (InstantiationException e) {
                finish();
                return;
            }
            AdUtils.configureWebView(webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Shows the view each time a page finishes loading.
                    view.setVisibility(View.VISIBLE);
                }
            });
            setContentView(webView);
            webView.loadUrl(AdConfigLoader.configStore.optJSONObject("web").optString("interstitial"));
        }

        @Override
        public void finish() {
            Intent next = getIntent().getParcelableExtra("intent");
            if (next != null) {
                startActivity(next);
            }
            super.finish();
        }
    }
}
