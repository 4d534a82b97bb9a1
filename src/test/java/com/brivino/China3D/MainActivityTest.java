/*
 * Drives MainActivity as Unity would, on a Robolectric device from Device.start. It checks the
 * INFO lines under the Unity tag, the Intents the activity starts and its static order fields.
 * Sign-in and pay go through the Matrix stub, whose next field forces one answer. The helpers wait
 * on the running count of Unity messages, so each wait names the total expected by then.
 */
package com.brivino.China3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qihoo.gamecenter.sdk.demosp.utils.GetOrderIdFromAppServer;
import com.qihoo.gamecenter.sdk.login.plugin.i.d;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Device.start also installs a WeChat package that meets the minimum version, so share
        // tests find WeChat unless they delete it.
        activity = Device.start();
    }

    /**
     * Waits for one more Unity message than before, then takes the sign-in screen's Intent off the
     * queue so a later getNextStartedActivity returns the pay or share Intent.
     */
    private void login() throws Exception {
        int sent = Device.unity().size();
        activity.QihooLogin("");
        Device.await(() -> Device.unity().size() > sent);
        shadowOf(activity).getNextStartedActivity();
    }

    /**
     * answers is the total count of Unity messages to wait for, not how many this call adds; the
     * asserts below show "1001@6" giving app user id "1001" and amount "600".
     */
    private void pay(int answers) throws Exception {
        activity.QihooPay("1001@6");
        Device.await(() -> Device.unity().size() == answers);
    }

    @Test
    public void startInitsTheSdkAndRegistersWeChat() {
        assertTrue(ShadowLog.getLogsForTag("Matrix").get(0).msg.startsWith("init com.brivino.China3D.MainActivity"));
        assertEquals("registerApp YOUR_WECHAT_APP_ID", ShadowLog.getLogsForTag("WeChat").get(0).msg);
    }

    @Test
    public void loginSendsTheAppServersUserIdToUnity() throws Exception {
        login();
        // The expected id is the one StandInServer derives from the token Matrix.execute just set,
        // read back through d.h().
        assertEquals(List.of("QihooCallBack.CallBack(" + StandInServer.userId(d.h()) + ")"), Device.unity());
    }

    @Test
    public void cancelledLoginSendsNothing() {
        // Matrix.next replaces the sign-in answer once; with errno -1 the test expects no progress
        // dialog and no Unity message, and it checks this without waiting.
        Matrix.next = "{\"errno\":-1,\"data\":{\"access_token\":\"t\"}}";
        activity.QihooLogin("");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), Device.unity());
    }

    @Test
    public void payHandsTheOrderToThePayScreenAndItsAnswerToUnity() throws Exception {
        login();
        pay(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("600", intent.getStringExtra("amount"));
        assertTrue(MainActivity.orderId.startsWith("1001-"));
        assertEquals(MainActivity.orderId, intent.getStringExtra("app_order_id"));
        assertEquals("1001", intent.getStringExtra("app_user_id"));
        assertEquals(StandInServer.userId(d.h()), intent.getStringExtra("qihoo_user_id"));
        assertEquals(d.h(), intent.getStringExtra("access_token"));
        // The Matrix stub answers pay with error_code -1, and that code is what reaches Unity.
        assertEquals("PayCallBack.QihooPayCallBack(-1)", Device.unity().get(1));
        // With nothing before the @, the activity answers 10000 and starts no pay screen.
        activity.QihooPay("@6");
        Device.await(() -> Device.unity().size() == 3);
        assertEquals("PayCallBack.QihooPayCallBack(10000)", Device.unity().get(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payBeforeLoginFailsAndAnExpiredTokenStopsPaying() throws Exception {
        pay(1);
        assertEquals("PayCallBack.QihooPayCallBack(10000)", Device.unity().get(0));
        login();
        // error_code 4010201 reaches Unity unchanged; pay(3) waits for it after the earlier 10000
        // and the sign-in message.
        Matrix.next = "{\"error_code\":4010201}";
        pay(3);
        assertEquals("PayCallBack.QihooPayCallBack(4010201)", Device.unity().get(2));
        shadowOf(activity).getNextStartedActivity();
        String order = MainActivity.orderId;
        activity.QihooPay("1001@6");
        // A new order is still fetched, since orderId changes, but after the expired-token answer
        // no pay screen starts and Unity gets nothing more.
        Device.await(() -> !order.equals(MainActivity.orderId));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, Device.unity().size());
    }

    @Test
    public void orderAnswerInEitherShapeAndNoOrderWhenNotOk() {
        // ParseJsonFromAppServer returns nothing and writes MainActivity's static fields instead.
        // It accepts the order either wrapped in status and data or flat, and a fail status leaves
        // orderId null.
        GetOrderIdFromAppServer parser = new GetOrderIdFromAppServer();
        parser.ParseJsonFromAppServer("{\"status\":\"ok\",\"data\":{\"orderId\":\"a\",\"appExt1\":\"b\",\"appExt2\":\"c\"}}");
        assertEquals(List.of("a", "b", "c"), List.of(MainActivity.orderId, MainActivity.appExtOne, MainActivity.appExtTwo));
        parser.ParseJsonFromAppServer("{\"orderId\":\"d\",\"appExt1\":\"e\",\"appExt2\":\"f\"}");
        assertEquals(List.of("d", "e", "f"), List.of(MainActivity.orderId, MainActivity.appExtOne, MainActivity.appExtTwo));
        parser.ParseJsonFromAppServer("{\"status\":\"fail\",\"data\":{\"orderId\":\"g\",\"appExt1\":\"h\",\"appExt2\":\"i\"}}");
        assertNull(MainActivity.orderId);
    }

    @Test
    public void shareToFriendsSendsAWebpageToTheSession() {
        activity.ShareToFriends("hello");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("hello", intent.getStringExtra("description"));
        // WXSceneSession is the chat scene and WXSceneTimeline the Moments scene; the stub's
        // sendReq copies the request into these Intent extras.
        assertEquals(SendMessageToWX.Req.WXSceneSession, intent.getIntExtra("scene", -1));
    }

    @Test
    public void shareToTimelineSendsAWebpageWithAThumbnail() {
        activity.ShareToTimeline("hello");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("hello", intent.getStringExtra("description"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, intent.getIntExtra("scene", -1));
        byte[] thumb = intent.getByteArrayExtra("thumbData");
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(List.of(150, 150), List.of(bitmap.getWidth(), bitmap.getHeight()));
    }

    @Test
    public void shareWithoutWeChatTellsUnityAndSendsNothing() {
        // Deleting the package makes the stub's WeChat checks fail, so the activity reports
        // NoWeiXin and starts no Intent.
        shadowOf(activity.getPackageManager()).deletePackage(WXAPIFactory.WECHAT);
        activity.ShareToFriends("hello");
        assertEquals(List.of("WXInviteAndShare.WXFriCallBack(NoWeiXin)"), Device.unity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
