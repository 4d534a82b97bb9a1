// Stand-in for the 360 game SDK's logger: logs the parts under the tag.
package com.qihoo.gamecenter.sdk.support.utils;

import android.util.Log;

public class c {
    public static void a(String tag, Object... parts) {
        StringBuilder s = new StringBuilder();
        for (Object part : parts) {
            s.append(part);
        }
        Log.d(tag, s.toString());
    }
}
