// Stand-in for outside code: the size of a banner ad.
package com.google.android.gms.ads;

public class AdSize {
    /** A banner that spans the screen width. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
