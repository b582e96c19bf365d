package ktx.text;

import app.ads.helpers.AdUtils;

public final class StringSearch {
    private StringSearch() {
    }

    /**
     * The index of the first occurrence of other in text at or after start, or -1. With
     * ignoreCase, characters are compared through AdUtils.regionMatches.
     */
    public static int indexOf(String text, String other, int start, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(other, start);
        }
        for (int i = Math.max(start, 0); i <= text.length() - other.length(); i++) {
            if (AdUtils.regionMatches(other, 0, text, i, other.length(), true)) {
                return i;
            }
        }
        return -1;
    }
}
