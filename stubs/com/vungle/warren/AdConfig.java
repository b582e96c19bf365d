// Stand-in for the Vungle SDK: ad settings.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { BANNER, MREC }
}
