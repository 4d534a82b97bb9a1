package com.qihoo.gamecenter.sdk.social.plugin.f;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.j.k;
import com.qihoo.gamecenter.sdk.common.j.t;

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
        Object queryParams = new ArrayList();
        String appId = t.q(context);
        String nonce = h.j();
        String accessToken = com.qihoo.gamecenter.sdk.login.plugin.i.d.h();
        com.qihoo.gamecenter.sdk.login.plugin.i.f.a appIdParam = new com.qihoo.gamecenter.sdk.login.plugin.i.f.a("appid", appId);
        ((List) queryParams).add(appIdParam);
        com.qihoo.gamecenter.sdk.login.plugin.i.f.a nonceParam = new com.qihoo.gamecenter.sdk.login.plugin.i.f.a("nonce", nonce);
        ((List) queryParams).add(nonceParam);
        Object bodyParams = new ArrayList();
        com.qihoo.gamecenter.sdk.login.plugin.i.f.a tokenParam = new com.qihoo.gamecenter.sdk.login.plugin.i.f.a("access_token", accessToken);
        ((List) bodyParams).add(tokenParam);
        String sdkVersion = com.qihoo.gamecenter.sdk.login.plugin.i.f.e();
        Object sdkVersionParam = new com.qihoo.gamecenter.sdk.login.plugin.i.f.a("sdkver", sdkVersion);
        ((List) bodyParams).add(sdkVersionParam);
        byte[] machineIdBytes = h.n(context);
        String machineId = k.a(machineIdBytes);
        com.qihoo.gamecenter.sdk.login.plugin.i.f.a machineIdParam = new com.qihoo.gamecenter.sdk.login.plugin.i.f.a("mid", machineId);
        ((List) bodyParams).add(machineIdParam);
        Iterator keyIterator = privacyFields.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            Object value = (String) privacyFields.get(key);
            com.qihoo.gamecenter.sdk.login.plugin.i.f.a fieldParam = new com.qihoo.gamecenter.sdk.login.plugin.i.f.a(key, (String) value);
            ((List) bodyParams).add(fieldParam);
        }
        String secret = h.h();
        String url = "http://relation.gamebox.360.cn/11/user/setprivacy?";
        url = h.a(url, (List) queryParams, (List) bodyParams, (List) bodyParams, secret);
        url = com.qihoo.gamecenter.sdk.login.plugin.d.b.a(context, url, secret);
        return h.d(url, secret);
    }

    public void run() {
        String category = "Plugin.PrivacySetter";
        String message = "syncToService Entry!";
        g.a(category, message, " fields = ", fields);

        d$1$1 callback = new d$1$1(this);
        String result = e.a(context, callback);
        d.access$1100(owner, context, result);
    }
}
