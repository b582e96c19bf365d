package app.ads.helpers;

/** The app's callback for processBundleFromReceiver. */
public interface BundleProcessedCallback {
    void onBundleProcessed(ProcessedBundleResult result);
}
