package com.cyvaria.morsecode.codec;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvaria.morsecode.MorseApplication;

public class AnalyticsHelper {

    /**
     * The activity's application must be a MorseApplication, or the cast throws
     * ClassCastException.
     */
    public static void sendEvent(
            final Activity screen, final int categoryResId, final int actionResId, final String label) {
        // Obtain the shared Tracker instance.
        MorseApplication application = (MorseApplication) screen.getApplication();
        com.google.android.gms.analytics.Tracker tracker = application.getTracker();
        com.google.android.gms.analytics.e_2 e = new com.google.android.gms.analytics.e_2();

        e.d(screen.getString(categoryResId));
        e.c(screen.getString(actionResId));
        // A null or empty label is left off the event.
        if (!TextUtils.isEmpty(label)) {
            e.e(label);
        }

        tracker.R0(e.a());
    }
}
