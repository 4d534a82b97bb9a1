/*
 * Runs the privacy sync and Sina Weibo bind plugins on a signed-in device and checks the JSON each
 * one hands to its callback. The @Before signs in through the Matrix stub, which sets d.token, and
 * a test clears d.token to act signed out. answer() passes a callback that stores the result,
 * waits up to five seconds for it and then parses it.
 */
package com.qihoo.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.brivino.China3D.Device;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.login.plugin.i.d;
import com.qihoo.gamecenter.sdk.login.plugin.i.f;
import com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo.b;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialPluginsTest {
    private Context context;

    @Before
    public void signIn() throws Exception {
        // The tests rely only on d.token, which Matrix.execute sets; they do not wait for the
        // sign-in's Unity message.
        Device.start().QihooLogin("");
        context = RuntimeEnvironment.getApplication();
    }

    private static JSONObject answer(Consumer<IDispatcherCallback> call) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // The AtomicReference carries the string from the plugin's background thread to the test
        // thread that polls it.
        call.accept(answer::set);
        Device.await(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }

    @Test
    public void privacySyncHandsTheServersAnswerToTheCallback() throws Exception {
        JSONObject answer = answer(callback -> new com.qihoo.gamecenter.sdk.social.plugin.f.d().a(context, Map.of("showlocation", "0"), callback));
        assertEquals(0, answer.getInt("errno"));
        assertEquals("0", answer.getJSONObject("data").getString("showlocation"));
    }

    @Test
    public void privacySyncWithoutLoginIsRefused() throws Exception {
        // Without a token, the sync is refused with errno 4010201.
        d.token = null;
        JSONObject answer = answer(callback -> new com.qihoo.gamecenter.sdk.social.plugin.f.d().a(context, Map.of("showlocation", "0"), callback));
        assertEquals(4010201, answer.getInt("errno"));
    }

    @Test
    public void weiboCheckBindsAnUnboundTokenThenFindsItBound() throws Exception {
        // The first check gets status 1 with a bindurl still present; a second check for the same
        // token gets status 1, the same token and no bindurl.
        JSONObject bound = answer(callback -> new b(context).a(new Intent(), callback)).getJSONObject("data");
        assertTrue(bound.has("bindurl"));
        assertEquals(1, bound.getInt("status"));
        JSONObject again = answer(callback -> new b(context).a(new Intent(), callback)).getJSONObject("data");
        assertEquals(1, again.getInt("status"));
        assertEquals(bound.getString("token"), again.getString("token"));
        assertFalse(again.has("bindurl"));
    }

    @Test
    public void weiboCheckHandsOnAnErrorAndReportsNoAnswer() throws Exception {
        d.token = null;
        assertEquals(4010201, answer(callback -> new b(context).a(new Intent(), callback)).getInt("errno"));
        // With a null context the test expects the request to fail, and the plugin then hands on
        // f.a(400, "http request exception"), compared here as JSON text.
        JSONObject none = answer(callback -> new b(null).a(new Intent(), callback));
        assertEquals(f.a(400, "http request exception"), none.toString());
    }
}
