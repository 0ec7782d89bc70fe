/*
 * Stand-in for the old Facebook SDK's FacebookError.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        this(message, null, 0);
    }

    public FacebookError(String message, String type, int code) {
        // Drops type and code, which the SDK keeps.
        super(message);
    }
}
