package com.brivino.China3D;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** What the tests and the example share: the stand-in server, a device with WeChat, and what Unity got. */
public class Device {
    public static MainActivity start() throws Exception {
        StandInServer.start();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT;
        wechat.versionCode = WXAPIFactory.MIN_SUPPORTED_VERSION;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets background work land on the main looper until done holds, for five seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The messages UnitySendMessage logged (at INFO; MainActivity's own lines under the tag are errors). */
    public static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream().filter(item -> item.type == Log.INFO)
                .map(item -> item.msg).collect(Collectors.toList());
    }
}
