/*
 * Plain record of three boolean flags, all false until a caller sets them.
 */
package app.ads.helpers;

public class ProcessedBundleResult {
    public boolean pushPayload, inAppPreviewShown, isDup;
}
