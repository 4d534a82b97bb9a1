/*
 * Syncs a player's privacy fields to a relation server as a Runnable. run logs the fields, passes
 * e.a the context and a callback built around this task, and hands the returned string to the
 * owner. sendPrivacy puts appid and nonce in the query parameters. It puts access_token, sdkver,
 * mid and every privacy entry in the body parameters. It then transforms the URL twice with one
 * secret and returns what h.d gives back for that URL and secret.
 */
package com.qihoo.gamecenter.sdk.social.plugin.f;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.j.k;
import com.qihoo.gamecenter.sdk.common.j.t;
import com.qihoo.gamecenter.sdk.login.plugin.i.f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PrivacySyncTask implements Runnable {

    final d owner;

    final Map fields;

    final Context context;

    PrivacySyncTask(d owner, Map fields, Context context) {
        this.owner = owner;
        this.fields = fields;
        this.context = context;
    }

    // Sends the privacy fields to the relation server and returns the decoded response.
    final String sendPrivacy(Context context, Map privacyFields) {
        List queryParams = new ArrayList();
        String appId = t.q(context);
        String nonce = h.j();
        String accessToken = com.qihoo.gamecenter.sdk.login.plugin.i.d.h();
        queryParams.add(new f.a("appid", appId));
        queryParams.add(new f.a("nonce", nonce));
        List bodyParams = new ArrayList();
        bodyParams.add(new f.a("access_token", accessToken));
        String sdkVersion = f.e();
        bodyParams.add(new f.a("sdkver", sdkVersion));
        String machineId = k.a(h.n(context));
        bodyParams.add(new f.a("mid", machineId));
        Iterator keyIterator = privacyFields.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            // Keys and values must be Strings, or the casts throw ClassCastException. Entries are
            // added in the map's iteration order.
            bodyParams.add(new f.a(key, (String) privacyFields.get(key)));
        }
        // The secret is read once and used by all three later steps, so it stays the same across
        // them.
        String secret = h.h();
        String url = "http://relation.gamebox.360.cn/11/user/setprivacy?";
        url = h.a(url, queryParams, bodyParams, bodyParams, secret);
        url = com.qihoo.gamecenter.sdk.login.plugin.d.b.a(context, url, secret);
        return h.d(url, secret);
    }

    public void run() {
        g.a("Plugin.PrivacySetter", "syncToService Entry!", " fields = ", fields);

        // The callback holds this task, from which it can reach fields and sendPrivacy. Whatever
        // e.a returns, including null, goes straight to the owner.
        String result = e.a(context, new d$1$1(this));
        d.access$1100(owner, context, result);
    }
}
