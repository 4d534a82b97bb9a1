/*
 * Turns the app server's JSON answer into a user id and name, giving null for an empty, malformed
 * or not-ok answer, so callers check for null first and then call isValid to see whether an id
 * came back.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.text.TextUtils;

import org.json.JSONObject;

public class QihooUserInfo {
    private String id;

    private String name;

    // 应用服务器的回答：{"status":"ok","data":{"id":..,"name":..}}，不是ok时返回null
    public static QihooUserInfo parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            JSONObject dataJsonObj = jsonObj.optJSONObject("data");
            if (!"ok".equals(jsonObj.optString("status")) || dataJsonObj == null) {
                return null;
            }
            QihooUserInfo userInfo = new QihooUserInfo();
            // The null fallback keeps an absent id null instead of empty, so
            // {"status":"ok","data":{}} yields an object whose isValid is false.
            userInfo.id = dataJsonObj.optString("id", null);
            userInfo.name = dataJsonObj.optString("name", null);
            return userInfo;
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }
}
