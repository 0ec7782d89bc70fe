/*
 * Stand-in for Google Play Services' LocationRequest: holds what it is given.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000L;
    long fastestInterval = 600000L;
    int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /**
     * Stores any int, where the library throws on an unknown priority.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
