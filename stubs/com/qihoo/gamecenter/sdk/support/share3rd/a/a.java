// Stand-in for the 360 game SDK's request runner of its share plugins: runs the request, null when it fails.
package com.qihoo.gamecenter.sdk.support.share3rd.a;

import android.content.Context;

import java.util.concurrent.Callable;

public class a {
    public static String a(Context context, Callable<String> request) {
        try {
            return request.call();
        } catch (Exception e) {
            return null;
        }
    }
}
