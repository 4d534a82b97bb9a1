/*
 * Fetches the user info for an access token from the app server and hands the parsed result to the
 * listener, keeping at most one request in sSdkHttpTask. A new request cancels the one in flight,
 * and the field is cleared once a request answers or is cancelled.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.content.Context;

public class QihooUserInfoTask {
    // 这是个app服务器的URL，访问这个URL，就能根据access_token返回对应的用户信息
    private static final String APP_SERVER_URL_GET_USER_INFO = "http://203.0.113.10:3000/getUserInfo?token=";

    private SdkHttpTask sSdkHttpTask;

    public static QihooUserInfoTask newInstance() {
        return new QihooUserInfoTask();
    }

    public void doRequest(Context context, String accessToken, final QihooUserInfoListener listener) {
        final String url = APP_SERVER_URL_GET_USER_INFO + accessToken;

        // Cancelling keeps the older answer from reaching a listener, because AsyncTask then calls
        // onCancelled instead of onPostExecute.
        if (sSdkHttpTask != null) {
            sSdkHttpTask.cancel(true);
        }
        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                listener.onGotUserInfo(QihooUserInfo.parseJson(response));
                sSdkHttpTask = null;
            }

            @Override
            public void onCancelled() {
                sSdkHttpTask = null;
            }
        }, url);
    }

    public boolean doCancel() {
        if (sSdkHttpTask != null) {
            return sSdkHttpTask.cancel(true);
        } else {
            return false;
        }
    }
}
