// Stand-in for outside code: a builder for an analytics event hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<String, String> fields = new HashMap<>();

    /** Sets the event category. */
    public e_2 d(String category) {
        fields.put("category", category);
        return this;
    }

    /** Sets the event action. */
    public e_2 c(String action) {
        fields.put("action", action);
        return this;
    }

    /** Sets the event label. */
    public e_2 e(String label) {
        fields.put("label", label);
        return this;
    }

    /** Builds the hit as a map of its fields. */
    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
