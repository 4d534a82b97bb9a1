// Stand-in for the WeChat SDK: an API that asks the device's package manager for WeChat and hands a
// request to it as an Intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static final String WECHAT = "com.tencent.mm";
    public static final int MIN_SUPPORTED_VERSION = 580;

    /**
     * checkSignature is ignored in this stub; in the WeChat SDK it decides whether the installed
     * WeChat's signature is checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            this.appId = appId;
            android.util.Log.d("WeChat", "registerApp " + appId);
            return true;
        }

        private PackageInfo wechat() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT, 0);
            } catch (Exception e) {
                return null;
            }
        }

        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        public boolean isWXAppSupportAPI() {
            PackageInfo info = wechat();
            return info != null && info.versionCode >= MIN_SUPPORTED_VERSION;
        }

        public boolean sendReq(SendMessageToWX.Req req) {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT)
                    .putExtra("appid", appId)
                    .putExtra("transaction", req.transaction)
                    .putExtra("scene", req.scene)
                    .putExtra("title", req.message.title)
                    .putExtra("description", req.message.description)
                    .putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
            byte[] thumb = req.message.thumbData;
            android.util.Log.d("WeChat", "sendReq " + intent.getExtras() + " thumbData: " + (thumb == null ? 0 : thumb.length) + " bytes");
            context.startActivity(intent.putExtra("thumbData", thumb));
            return true;
        }
    }
}
