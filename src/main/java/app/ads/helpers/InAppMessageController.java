/*
 * Fetches a preview in-app message as HTML and adds it in a full-size WebView over the resumed
 * activity; a failure is only logged.
 */
package app.ads.helpers;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class InAppMessageController {

    /** Fetches the preview's HTML and shows it in a WebView over the current activity. */
    public void displayPreviewMessage(String previewId) {
        String url = "in_app_messages/device_preview?preview_id=" + previewId + "&app_id=" + OneSignal.appId;
        AdUtils.getAsync(url, new ResponseHandler() {
            @Override
            public void onSuccess(final String html) {
                // Creating a WebView and changing views must happen on the main thread, so this
                // work is posted there.
                PlatformUtils.runOnMainUiThread(new Runnable() {
                    public void run() {
                        // The activity is read when the posted work runs, and OneSignal's
                        // lifecycle callbacks set it to null while the activity is paused.
                        Activity activity = OneSignal.getCurrentActivity();
                        WebView webView = new WebView(activity);
                        // A null base URL loads the HTML without a base for relative links.
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        activity.addContentView(webView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                OneSignal.log(OneSignal.LogLevel.ERROR, "In-app preview failed: " + statusCode + " " + response, throwable);
            }
        }, null);
    }
}
