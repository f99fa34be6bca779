package com.facebook.appevents.iap;

/** Google's encoded polyline format (as the static maps API reads it), one number at a time. */
public final class k {
    private k() {
    }

    /**
     * One signed number (a coordinate or a delta, in 1e-5 degrees): shifted left one bit, inverted
     * when negative, then cut into 5-bit chunks from the lowest, each but the last or'ed with 0x20,
     * each plus 63 as a character. For example -17998321 gives "`~oia@".
     */
    public static String a(int value) {
        int remaining = value < 0 ? ~(value << 1) : value << 1;
        StringBuilder encoded = new StringBuilder();
        while (remaining >= 0x20) {
            encoded.append((char) ((0x20 | (remaining & 0x1f)) + 63));
            remaining >>>= 5;
        }
        encoded.append((char) (remaining + 63));
        return encoded.toString();
    }
}
