package app.ads.video.sdk;

/** Type of AdUtils.stateStore, which nothing reads yet. */
public class AdStateStore {
}
