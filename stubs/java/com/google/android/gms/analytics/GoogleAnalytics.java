// Stand-in for outside code: the analytics SDK entry point, handing out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Creates a tracker from the given configuration resource (ignored here). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
