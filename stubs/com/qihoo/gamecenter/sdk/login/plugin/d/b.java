// Stand-in for the 360 game SDK's HTTP client: a GET that returns the body, null on failure.
package com.qihoo.gamecenter.sdk.login.plugin.d;

import android.content.Context;

import com.qihoo.gamecenter.sdk.support.utils.c;

import java.net.URL;

public class b {
    public static String a(Context context, String url, String key) {
        String body = null;
        try (java.io.InputStream in = new URL(url).openStream()) {
            body = new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            c.a("Http", url, " failed: ", e);
        }
        c.a("Http", "GET ", url, " -> ", body);
        return body;
    }
}
