/*
 * Stand-in for the old Facebook SDK's Util: parses a Graph API answer.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    private Util() {
    }

    /** Parses an answer; an answer that carries an error becomes a FacebookError. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            throw new FacebookError(error.optString("message"), error.optString("type"), error.optInt("code"));
        }
        return json;
    }
}
