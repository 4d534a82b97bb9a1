/*
 * Gets the parsed user info, or null if the request or its answer failed.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

public interface QihooUserInfoListener {
    public void onGotUserInfo(QihooUserInfo userInfo);
}
