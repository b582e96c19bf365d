/*
 * Captures a URL, handler and cache key so that a GET can run later on another thread; run passes
 * a null method and a null body.
 */
package app.ads.helpers;

/** Runs a GET through AdUtils.makeRequest (60 s timeout). */
public class AsyncGetRunnable implements Runnable {
    private final String url;
    private final ResponseHandler handler;
    private final String cacheKey;

    public AsyncGetRunnable(String url, ResponseHandler handler, String cacheKey) {
        this.url = url;
        this.handler = handler;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        AdUtils.makeRequest(url, null, null, handler, 60000, cacheKey);
    }
}
