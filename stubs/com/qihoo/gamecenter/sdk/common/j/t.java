// Stand-in for the 360 game SDK's app helper: the app's id is its package name.
package com.qihoo.gamecenter.sdk.common.j;

import android.content.Context;

public class t {
    public static String q(Context context) {
        return context.getPackageName();
    }
}
