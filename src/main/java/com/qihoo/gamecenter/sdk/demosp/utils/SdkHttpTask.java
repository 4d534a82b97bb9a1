/*
 * Runs one HTTP GET off the main thread through AsyncTask and reads the whole body as UTF-8. It
 * hands that body, or null after a logged failure, to the listener on the main thread; a cancelled
 * task calls onCancelled instead.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SdkHttpTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "SdkHttpTask";

    private SdkHttpListener mListener;

    public SdkHttpTask(Context context) {
    }

    /**
     * Each instance can run only once, because a second execute on the same AsyncTask throws
     * IllegalStateException.
     */
    public void doGet(SdkHttpListener listener, String url) {
        mListener = listener;
        execute(url);
    }

    @Override
    protected String doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "GET " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected void onCancelled() {
        mListener.onCancelled();
    }
}
