/*
 * Sends a single analytics event whose category and action text are looked up from string
 * resources on the given Activity. The event is built with HitBuilders and sent through the
 * Tracker that the application object holds.
 */
package com.cyvaria.morsecode.codec;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvaria.morsecode.MorseApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {

    public static void sendEvent(
            final Activity screen, final int categoryResId, final int actionResId, final String label) {
        // Obtain the shared Tracker instance.
        MorseApplication application = (MorseApplication) screen.getApplication();
        Tracker tracker = application.getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

        eventBuilder.setCategory(screen.getString(categoryResId));
        eventBuilder.setAction(screen.getString(actionResId));
        // A null or empty label is left off, so the event then carries only category and action.
        if (!TextUtils.isEmpty(label)) {
            eventBuilder.setLabel(label);
        }

        tracker.send(eventBuilder.build());
    }
}
