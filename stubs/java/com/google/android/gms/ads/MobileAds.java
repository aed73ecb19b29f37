// Stand-in for outside code: the mobile ads SDK entry point. Initialising does nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Initialises the ads SDK; does nothing. */
    public static void initialize(Context context, String appId) {
    }
}
