// Stand-in for the 360 game SDK's entry point (its sign-in and pay screens are not rebuilt): each screen
// is started as asked and answers at once; sign-in makes a new token, pay answers unpaid. A test may
// set the next answer itself.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.login.plugin.i.d;
import com.qihoo.gamecenter.sdk.support.utils.c;

import java.util.UUID;

public class Matrix {
    public static String next;

    public static void init(Activity activity) {
        c.a("Matrix", "init ", activity);
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        d.token = UUID.randomUUID().toString();
        answer(activity, intent, callback, "{\"errno\":0,\"data\":{\"access_token\":\"" + d.token + "\"}}");
    }

    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        answer(activity, intent, callback, "{\"error_code\":-1,\"error_msg\":\"unpaid\"}");
    }

    private static void answer(Activity activity, Intent intent, IDispatcherCallback callback, String data) {
        activity.startActivity(intent);
        String answer = next != null ? next : data;
        next = null;
        c.a("Matrix", intent.getExtras(), " -> ", answer);
        callback.onFinished(answer);
    }
}
