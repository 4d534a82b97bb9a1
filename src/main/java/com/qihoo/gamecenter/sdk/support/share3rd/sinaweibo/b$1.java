/*
 * Background task that checks a Sina Weibo binding through a Qihoo relation service and reports
 * JSON to an IDispatcherCallback. doInBackground hands the work to share3rd.a.a.a with a b$1$1
 * built on this task, while fetchToken builds the signed request URL and decodes the reply.
 * onPostExecute then routes the result by errno and status, either straight to the callback or
 * through b.access$1400.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.j.t;
import com.qihoo.gamecenter.sdk.login.plugin.i.d;
import com.qihoo.gamecenter.sdk.login.plugin.i.f;
import com.qihoo.gamecenter.sdk.support.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class b$1 extends AsyncTask<Void, Void, String>
{
  final b outer;
  final Intent intent;
  final IDispatcherCallback callback;

  b$1(b outer, Intent intent, IDispatcherCallback callback)
  {
    this.outer = outer;
    this.intent = intent;
    this.callback = callback;
  }

  /**
   * Generates a new desKey on the outer object, then uses that same key to build the URL and to
   * decode the response, so both must see the same value. The result is whatever f.a returns from
   * the decoded reply.
   */
  private String fetchToken(Intent tokenIntent)
  {
    List params = new ArrayList();
    String appId = t.q(this.outer.context);
    String nonce = f.c();
    String accessToken = d.h();
    params.add(new f.a("appid", appId));
    params.add(new f.a("nonce", nonce));
    List extraParams = new ArrayList();
    extraParams.add(new f.a("access_token", accessToken));
    String sdkVer = f.e();
    extraParams.add(new f.a("sdkver", sdkVer));
    this.outer.desKey = f.a();
    String url = f.a("http://relation.gamebox.360.cn/11/sinaweibo/gettoken?", params, extraParams, extraParams, this.outer.desKey);
    c.a("Plugin.CheckBindSinaWeiboTask", "appid=" + appId);
    c.a("Plugin.CheckBindSinaWeiboTask", "nonce=" + nonce);
    c.a("Plugin.CheckBindSinaWeiboTask", "sdkver = ", sdkVer);
    c.a("Plugin.CheckBindSinaWeiboTask", "url=" + url);
    String result = f.a(com.qihoo.gamecenter.sdk.login.plugin.d.b.a(this.outer.context, url, this.outer.desKey), this.outer.desKey);
    c.a("Plugin.CheckBindSinaWeiboTask", "result=" + result);
    return result;
  }

  /**
   * Static entry point that lets other classes call the private fetchToken.
   */
  static String access$1100(b$1 task, Intent tokenIntent)
  {
    return task.fetchToken(tokenIntent);
  }

  protected String doInBackground(Void... params)
  {
    return com.qihoo.gamecenter.sdk.support.share3rd.a.a.a(this.outer.context, new b$1$1(this));
  }

  protected void onPostExecute(String result)
  {
    c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + result);
    // Nothing happens without a callback. A null result sends f.a(400, "http request exception"),
    // and a nonzero errno or any parse error forwards the raw result.
    if (this.callback != null)
    {
      if (result == null)
      {
        c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask check result is " + f.a(400, "http request exception"));
        this.callback.onFinished(f.a(400, "http request exception"));
      }
      else
      {
        c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  Json is " + result);
        try
        {
          JSONObject resultJson = new JSONObject(result);
          if (resultJson.getInt("errno") == 0)
          {
            JSONObject dataJson = resultJson.getJSONObject("data");
            int status = dataJson.getInt("status");
            // Status 1 forwards the JSON with bindurl removed. Status -11 and every other status
            // go to b.access$1400, each with its own callback.
            if (1 == status)
            {
              if (dataJson.has("bindurl"))
                dataJson.remove("bindurl");
              c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + resultJson.toString());
              this.callback.onFinished(resultJson.toString());
            }
            else if (-11 == status)
            {
              b.access$1400(this.outer, this.intent, dataJson, new b$1$2(this));
            }
            else
            {
              b.access$1400(this.outer, this.intent, dataJson, new b$1$3(this));
            }
          }
          else
          {
            c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + result);
            this.callback.onFinished(result);
          }
        }
        catch (Exception e)
        {
          c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + result);
          this.callback.onFinished(result);
        }
      }
    }
  }
}
