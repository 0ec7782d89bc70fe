/*
 * Stand-in for Google Analytics v3's GoogleAnalytics: hands out trackers by id; sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
    private Tracker defaultTracker;
    private final Logger logger = new Logger() {
        @Override
        public void setLogLevel(LogLevel level) {
        }
    };

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignored in this stub, which sends nothing anyway; in the library, a dry run keeps hits from
     * being sent.
     */
    public void setDryRun(boolean dryRun) {
    }

    public Logger getLogger() {
        return logger;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public void setDefaultTracker(Tracker tracker) {
        defaultTracker = tracker;
    }

    public synchronized void closeTracker(String name) {
        Tracker tracker = trackers.remove(name);
        if (tracker == defaultTracker) {
            defaultTracker = null;
        }
    }
}
