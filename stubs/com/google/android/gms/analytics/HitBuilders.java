// Stand-in for Google Analytics' HitBuilders: builds the hit's fields in memory; nothing is sent
// (see README).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys here lack the "&" prefix the library uses, like "&cd1".
 */
public final class HitBuilders {
    private HitBuilders() {
    }

    public static final class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder setCustomDimension(int index, String dimension) {
            fields.put("cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
