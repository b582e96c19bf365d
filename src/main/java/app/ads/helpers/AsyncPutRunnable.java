/*
 * Captures a URL, JSON body and handler so that a PUT can run later on another thread; run passes
 * no cache key.
 */
package app.ads.helpers;

import org.json.JSONObject;

/** Runs a PUT through AdUtils.makeRequest (120 s timeout). */
public class AsyncPutRunnable implements Runnable {
    private final String url;
    private final JSONObject body;
    private final ResponseHandler handler;

    public AsyncPutRunnable(String url, JSONObject body, ResponseHandler handler) {
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        AdUtils.makeRequest(url, "PUT", body, handler, 120000, null);
    }
}
