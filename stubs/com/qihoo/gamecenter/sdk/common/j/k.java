// Stand-in for the 360 game SDK's byte helper: bytes as lower-case hex.
package com.qihoo.gamecenter.sdk.common.j;

public class k {
    public static String a(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
