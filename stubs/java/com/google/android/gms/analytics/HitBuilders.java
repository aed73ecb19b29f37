// Stand-in for outside code: builders for analytics hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Builds an event hit. */
    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        /** Sets the event category. */
        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        /** Sets the event action. */
        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        /** Sets the event label. */
        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        /** Builds the hit as a map of its fields. */
        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
