// Stand-in for the 360 game SDK's social plugin request helper; it hands on to login.plugin.i.f.
package com.qihoo.gamecenter.sdk.social.plugin.f;

import android.content.Context;
import android.provider.Settings;

import com.qihoo.gamecenter.sdk.login.plugin.i.f;

import java.security.MessageDigest;
import java.util.List;

public class h {
    static String j() {
        return f.c();
    }

    static String h() {
        return f.a();
    }

    static String a(String url, List<f.a> query, List<f.a> body, List<f.a> sign, String key) {
        return f.a(url, query, body, sign, key);
    }

    static String d(String answer, String key) {
        return f.a(answer, key);
    }

    static byte[] n(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            return MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
