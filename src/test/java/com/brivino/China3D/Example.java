package com.brivino.China3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android creates MainActivity, then Unity makes the calls given as
 * -Dcalls="QihooLogin;QihooPay 1001@6;ShareToFriends hello" (method, a space, its one argument).
 * Run it with: mvn -B test -Dtest=Example -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        MainActivity activity = Device.start();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] parts = (call.trim() + " ").split(" ", 2);
            if (!parts[0].isEmpty()) {
                MainActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1].trim());
            }
            for (int seen = -1; seen != ShadowLog.getLogs().size(); ) {
                seen = ShadowLog.getLogs().size();
                long quiet = System.currentTimeMillis() + 1000;
                Device.await(() -> System.currentTimeMillis() > quiet);
            }
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
