package app.ads.mediation.sdk.listeners.common;

/** Marks an AdSlot that loadNextNative serves (others: loadNextBanner). */
public interface NativeSlot {
}
