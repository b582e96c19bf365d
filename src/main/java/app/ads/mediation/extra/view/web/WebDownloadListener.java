/*
 * Uses only the download URL, parsed into an ACTION_VIEW intent and started from the container's
 * Context, so the handling app gets the download. User agent, content disposition, MIME type and
 * length are ignored.
 */
package app.ads.mediation.extra.view.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;

/** Hands a download started from a web ad to a viewer activity. */
public class WebDownloadListener implements DownloadListener {
    private final LinearLayout container;

    public WebDownloadListener(LinearLayout container) {
        this.container = container;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        container.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
