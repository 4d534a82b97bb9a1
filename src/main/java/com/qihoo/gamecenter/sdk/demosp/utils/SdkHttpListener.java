/*
 * SdkHttpTask's main-thread callbacks: the body (null if the GET failed), or a cancellation.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

public interface SdkHttpListener {
    public void onResponse(String response);

    public void onCancelled();
}
