/*
 * Stand-in for the old Facebook SDK's AsyncFacebookRunner: runs a request off the calling
 * thread and reports its FacebookError to the listener, since nobody is signed in here.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

    private final Facebook facebook;

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Ignores httpMethod, which the SDK passes on; FileNotFoundException and
                    // MalformedURLException reach onIOException here, not their own callbacks as
                    // in the SDK.
                    listener.onComplete(facebook.request(graphPath, parameters), state);
                } catch (FacebookError e) {
                    listener.onFacebookError(e, state);
                } catch (IOException e) {
                    listener.onIOException(e, state);
                }
            }
        }.start();
    }
}
