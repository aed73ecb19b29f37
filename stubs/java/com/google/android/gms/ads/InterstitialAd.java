// Stand-in for outside code: a full-screen ad. It never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Would load an ad; does nothing. */
    public void loadAd(AdRequest request) {
    }

    /** Always false: no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Would show the loaded ad; does nothing. */
    public void show() {
    }
}
