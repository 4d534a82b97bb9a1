// Stand-in for the 360 game SDK's login state: the access token of the current sign-in.
package com.qihoo.gamecenter.sdk.login.plugin.i;

public class d {
    public static String token;

    public static String h() {
        return token;
    }
}
