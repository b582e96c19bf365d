package app.ads.helpers;

/** Hands the bundle's result to the app's callback once processing is over. */
public class BundleResultCallback {

    private final ProcessedBundleResult result;
    private final BundleProcessedCallback callback;

    public BundleResultCallback(ProcessedBundleResult result, BundleProcessedCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    public void onResult() {
        callback.onBundleProcessed(result);
    }
}
