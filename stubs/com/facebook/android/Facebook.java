/*
 * Stand-in for the old Facebook SDK's Facebook (a sign-in service is not rebuilt): nobody is
 * signed in here, so sign-in and dialogs are cancelled and requests fail with a FacebookError.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {

    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public interface ServiceListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(Error e);
    }

    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        // Cancels at once, unlike the SDK, which opens a sign-in activity or dialog.
        listener.onCancel();
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        listener.onCancel();
    }

    public boolean extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
        return false;
    }

    public String request(String graphPath, Bundle parameters) throws IOException {
        // Every Graph request fails here without a network call, where the SDK fetches the answer
        // over HTTP.
        throw new FacebookError("Not signed in", "OAuthException", 190);
    }

    public boolean isSessionValid() {
        return false;
    }

    public boolean shouldExtendAccessToken() {
        return false;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }
}
