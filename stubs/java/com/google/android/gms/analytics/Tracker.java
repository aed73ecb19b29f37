// Stand-in for outside code: an analytics tracker. It records and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /** Would turn automatic activity tracking on or off; does nothing. */
    public void enableAutoActivityTracking(boolean enable) {
    }

    /** Would send the given hit; does nothing. */
    public void send(Map<String, String> hit) {
    }
}
