// Stand-in for the 360 game SDK's request helper; its protocol here is plain JSON over URL-encoded pairs.
package com.qihoo.gamecenter.sdk.login.plugin.i;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class f {
    public static class a {
        final String name;
        final String value;

        public a(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static String c() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    public static String e() {
        return "1.0.0";
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }

    public static String a(String url, List<a> query, List<a> body, List<a> sign, String key) {
        StringBuilder s = new StringBuilder(url);
        for (List<a> pairs : List.of(query, body)) {
            for (a pair : pairs) {
                s.append(s.charAt(s.length() - 1) == '?' ? "" : "&").append(pair.name).append('=')
                        .append(pair.value == null ? "" : URLEncoder.encode(pair.value));
            }
        }
        return s.toString();
    }

    public static String a(String answer, String key) {
        return answer;
    }

    public static String a(int errno, String errmsg) {
        try {
            return new JSONObject().put("errno", errno).put("errmsg", errmsg).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
