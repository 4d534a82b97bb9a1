// Stand-in for the 360 game SDK's Sina Weibo share plugin; its bind page (Weibo sign-in) is not rebuilt:
// the user's visit to the bindurl is one GET. No inner or anonymous class here: b$1 is a class of its own.
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

public class b {
    public Context context;
    public String desKey;

    public b(Context context) {
        this.context = context;
    }

    public void a(Intent intent, IDispatcherCallback callback) {
        new b$1(this, intent, callback).execute();
    }

    static void access$1400(b outer, Intent intent, JSONObject data, IDispatcherCallback callback) {
        String url = data.optString("bindurl");
        new Thread(() -> callback.onFinished(com.qihoo.gamecenter.sdk.login.plugin.d.b.a(outer.context, url, outer.desKey))).start();
    }
}
