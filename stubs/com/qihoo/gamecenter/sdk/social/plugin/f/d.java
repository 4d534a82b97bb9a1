// Stand-in for the 360 game SDK's privacy setter: syncs the fields off the main thread and hands the
// answer to the caller's callback. No inner or anonymous class here: d$1$1 is a class of its own.
package com.qihoo.gamecenter.sdk.social.plugin.f;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.Map;

public class d {
    private IDispatcherCallback callback;

    public void a(Context context, Map<String, String> fields, IDispatcherCallback callback) {
        this.callback = callback;
        new Thread(new PrivacySyncTask(this, fields, context)).start();
    }

    static void access$1100(d owner, Context context, String answer) {
        owner.callback.onFinished(answer);
    }
}
