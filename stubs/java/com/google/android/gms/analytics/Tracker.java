// Stand-in for outside code: an analytics tracker. It records and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /** Would turn automatic activity tracking on or off; does nothing. */
    public void O0(boolean enable) {
    }

    /** Would send the given hit; does nothing. */
    public void R0(Map<String, String> hit) {
    }
}
