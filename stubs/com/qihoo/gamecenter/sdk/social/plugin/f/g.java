// Stand-in for the 360 game SDK's social plugin logger.
package com.qihoo.gamecenter.sdk.social.plugin.f;

import com.qihoo.gamecenter.sdk.support.utils.c;

public class g {
    static void a(String tag, Object... parts) {
        c.a(tag, parts);
    }
}
