/*
 * Stand-in for Google Analytics v3's MapBuilder: builds the hit maps that the app asks for.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label).set("&ev", value == null ? null : String.valueOf(value));
    }

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        return new MapBuilder().set("&t", "exception").set("&exd", description)
                .set("&exf", fatal == null ? null : fatal ? "1" : "0");
    }

    public static MapBuilder createSocial(String network, String action, String target) {
        return new MapBuilder().set("&t", "social").set("&sn", network).set("&sa", action).set("&st", target);
    }

    public MapBuilder set(String key, String value) {
        if (value != null) {
            map.put(key, value);
        } else {
            map.remove(key);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
