// Stand-in for the 360 game SDK's request runner of its social plugins: runs the request, null when it fails.
package com.qihoo.gamecenter.sdk.social.plugin.f;

import android.content.Context;

import java.util.concurrent.Callable;

public class e {
    static String a(Context context, Callable<String> request) {
        return com.qihoo.gamecenter.sdk.support.share3rd.a.a.a(context, request);
    }
}
