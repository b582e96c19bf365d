// Stand-in for the Vungle SDK: bundled image assets (a 1x1 solid-colour PNG).
package com.vungle.warren.utility;

public class ViewUtility {
    public enum Asset {
        close("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwTpsJAAICATNWh+JUAAAAAElFTkSuQmCC");

        public final String base64src;

        Asset(String base64src) {
            this.base64src = base64src;
        }
    }
}
