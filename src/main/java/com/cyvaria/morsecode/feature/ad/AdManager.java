/*
 * Shows an interstitial ad once a sound stop count kept in AppPreferences reaches 7. loadAd starts
 * fetching, isAdDue checks the count, and showAd displays the ad only if it has loaded and then
 * resets the count either way.
 */
package com.cyvaria.morsecode.feature.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvaria.morsecode.codec.AppPreferences;

public class AdManager {
    private Context context;
    private InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // The count is reset even when no ad was shown, so an ad that has not loaded yet skips
        // this round instead of being due at every later check.
        AppPreferences.resetSoundStopCount(context);
    }

    public boolean isAdDue() {
        // For example, a count of 6 gives false and 7 gives true.
        return AppPreferences.getSoundStopCount(context) >= 7;
    }

    /**
     * Use with a Interstitial Ad
     */
    public void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
