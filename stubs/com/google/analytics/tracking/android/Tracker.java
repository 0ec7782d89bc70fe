/*
 * Stand-in for Google Analytics v3's Tracker: keeps its fields and the hits it is given, and
 * sends nothing.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String name;
    private final Map<String, String> fields = new HashMap<String, String>();
    final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}
