/*
 * Fetches order details for a role from the app server and stores them in static fields on
 * MainActivity. doRequest appends the role id to the URL as app_uid and starts a GET through
 * SdkHttpTask. On response, ParseJsonFromAppServer fills orderId, appExtOne and appExtTwo, and
 * then the listener is told to read them. Only one task is held at a time, and the field is
 * cleared when that task finishes or is cancelled.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivino.China3D.GetOrderFromServerListener;
import com.brivino.China3D.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderIdFromAppServer {
    // 这是个app服务器的URL，访问这个URL，就能根据app_uid返回对应的订单信息
    private static final String APP_SERVER_URL_GET_ORDER_ID = "http://203.0.113.10:3000/genOrderInfo?app_uid=";


    private SdkHttpTask sSdkHttpTask;

    public static GetOrderIdFromAppServer newInstance() {
        return new GetOrderIdFromAppServer();
    }


    public void doRequest(Context context, String roleId, final GetOrderFromServerListener listener) {
        String app_uid = roleId;
        /* 例子：http://localhost:3000/genOrderInfo?app_uid=77777 */
        final String url = APP_SERVER_URL_GET_ORDER_ID + app_uid;

        // A pending request is cancelled before a new one starts, so sSdkHttpTask never refers to
        // more than one live task.
        if (sSdkHttpTask != null) {
            sSdkHttpTask.cancel(true);
        }
        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                ParseJsonFromAppServer(response);
                // The listener is notified even when parsing fails, so it must check
                // MainActivity.orderId, which is null in that case.
                listener.onGotOrderInfo();
                sSdkHttpTask = null;
            }

            @Override
            public void onCancelled() {
                sSdkHttpTask = null;
            }
        }, url);
    }

    public boolean doCancel() {
        if (sSdkHttpTask != null) {
            //to interrupt the thread
            return sSdkHttpTask.cancel(true);
        } else {
            return false;
        }
    }

    public void ParseJsonFromAppServer(String jsonString) {
        // orderId is reset first so that an empty or malformed response leaves null rather than a
        // stale id. appExtOne and appExtTwo are not reset.
        MainActivity.orderId = null;

        if (TextUtils.isEmpty(jsonString)) {

            return;

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonString);

            String status = jsonObj.optString("status", null);

            JSONObject dataJsonObj = jsonObj.optJSONObject("data");

            // 没有status或data时，把整个对象当作订单数据
            if (TextUtils.isEmpty(status) || dataJsonObj == null) {

                // For {"orderId":"1","appExt1":"a","appExt2":"b"} there is no status, so status
                // becomes "ok" and the root object supplies all three fields. For
                // {"status":"fail","data":{...}}, nothing is assigned.
                status = TextUtils.isEmpty(status) ? "ok" : status;

                dataJsonObj = jsonObj;

            }

            if (status != null && status.equals("ok")) {

                // getString throws if a key is missing. orderId may already be set when appExt1 is
                // absent, and the catch then sets it back to null.
                MainActivity.orderId = dataJsonObj.getString("orderId");
                MainActivity.appExtOne = dataJsonObj.getString("appExt1");
                MainActivity.appExtTwo = dataJsonObj.getString("appExt2");
            }

        } catch (JSONException exception) {

            MainActivity.orderId = null;
            exception.printStackTrace();

        }
    }
}
