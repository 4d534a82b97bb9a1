/*
 * Bridges a Unity game to the Qihoo 360 game SDK for login and payment, and to the WeChat SDK for
 * sharing. Unity calls the public methods by name, and results go back through
 * UnityPlayer.UnitySendMessage. For login, doSdkLogin hands mLoginCallback to Matrix; the callback
 * parses an access token, getUserInfo fetches the user, and onGotUserInfo stores that user and
 * sends its id to Unity. For payment, QihooPay requests an order and then calls doSdkPay, which
 * builds a pay intent from the stored token, the user, the static orderId and curMoneyNum.
 * mPayCallback updates the two validity flags and reports the SDK code to Unity.
 */
package com.brivino.China3D;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.demosp.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.demosp.utils.GetOrderIdFromAppServer;
import com.qihoo.gamecenter.sdk.demosp.utils.ProgressUtil;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfoListener;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{	
	/**
	 * Set to this activity in onCreate and passed to the order request in QihooPay.
	 */
	public Context context;
	private static final String TAG = "MainActivity";
	
	/**
	 * Set true only when the offline-capable login callback reports mode "offline"; doSdkLogin and
	 * a non-cancelled mLoginCallback reset it to false.
	 */
	private boolean mIsInOffline = false;
	/**
	 * Parsed from a login or account-switch result. It stays null if parsing fails, and it feeds
	 * both the user-info request and the pay bundle.
	 */
	protected String mAccessToken = null;
	
	/**
	 * getQihooPay refuses to build pay info while this is null, so getPayIntent then reports code
	 * 10000.
	 */
	public static String orderId;
	
	//扩展字段1
	public static String appExtOne="";
	//扩展字段2
	public static String appExtTwo="";
	/**
	 * Amount from QihooPay multiplied by 100 and kept as a string; for example an input amount of
	 * "6" becomes "600".
	 */
	public static String curMoneyNum="";
	/**
	 * First field of the QihooPay argument; used for the order request and sent as app_user_id.
	 */
	private String userId;
	
	/**
	 * Both flags start true and only the pay callback clears them. doSdkPay returns without a
	 * message to Unity while either is false, and getUserInfo sets both back to true.
	 */
	protected static boolean isAccessTokenValid = true;
	protected static boolean isQTValid = true;
	
	//360登录回调
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		
		@Override
		public void onFinished(String data) {
			
			// A cancelled login only logs. Otherwise the cached user is dropped, so payment stays
			// impossible until a new user info arrives, and user info is fetched only when a
			// non-empty token was parsed.
			if( isCancelLogin(data) ){
				Log.e("Unity","我收到了取消登录的消息");
			}else{
				mIsInOffline = false;
				mQihooUserInfo = null;
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (!TextUtils.isEmpty(mAccessToken)) {
					getUserInfo();
				}
			}
		}
		
	};
	
	
	
	
	//支持离线的登录回调
	private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {
		
		// Reads data.mode. "offline" only sets the flag and skips token and user lookup; any other
		// mode is handled exactly like mLoginCallback. Malformed JSON or a missing data object is
		// logged and nothing else happens.
		@Override
		public void onFinished(String data) {
			if( isCancelLogin(data) ){
			}else{
				try {
					JSONObject jsonRes = new JSONObject(data);
					JSONObject dataJson = jsonRes.getJSONObject("data");
					String loginMode = dataJson.optString("mode", "");
					if(!TextUtils.isEmpty(loginMode) && loginMode.equals("offline")){
						//离线模式
						mIsInOffline = true;
					}else{
						mLoginCallback.onFinished(data);
					}
				} catch (Exception e) {
					Log.e(TAG, "mLoginCallbackSupportOffline exception", e);
				}
			}
		}
	};
	//切换账号回调
		private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// Unlike mLoginCallback, this keeps the offline flag and the cached user until the
				// new user info replaces it; a cancel is ignored.
				if (!isCancelLogin(data)) {
					mAccessToken = parseAccessTokenFromLoginResult(data);
		  			if (!TextUtils.isEmpty(mAccessToken)) {
		  				getUserInfo();
					}
				}else{
				}
			}
		};
		//切换账号支持离线回调
		private IDispatcherCallback mAccountSwitchSupportOfflineCB = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// Same handling as mAccountSwitchCallback.
				if (!isCancelLogin(data)) {
					mAccessToken = parseAccessTokenFromLoginResult(data);
		  			if (!TextUtils.isEmpty(mAccessToken)) {
		  				getUserInfo();
					}
				}else{
				}
			}
		};
		
		//支付回调
	    protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
	        public void onFinished(String data) {
	            // Empty data sends nothing to Unity, and unparsable JSON only prints a stack
	            // trace. A missing error_code reads as 0, which resets both flags.
	            if (!TextUtils.isEmpty(data)) {
	                try {
	                    JSONObject jsonRes = new JSONObject(data);
	                    int error_code = jsonRes.optInt("error_code");
	                    switch (error_code) {
	                        case 0:
	                        case 1:
	                        case -1:
	                        case -2:
	                            isAccessTokenValid = true;
	                            isQTValid = true;
	                            break;
	                        // This code marks only the token as invalid, while 4009911 marks only
	                        // isQTValid; after either, later pay attempts stop in doSdkPay until
	                        // getUserInfo runs again.
	                        case 4010201:
	                            // accesstoken 过期了
	                            isAccessTokenValid = false;
	                            break;
	                        case 4009911:
	                            isQTValid = false;
	                            break;
	                        default:
	                            // 未知错误
	                            break;
	                    }
	                    // Every parsed code is forwarded, unknown ones included.
	                    UnityPlayer.UnitySendMessage("PayCallBack",
	                            "QihooPayCallBack", String.valueOf(error_code));
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    };

	private IWXAPI api;
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public void QihooLogin(String args)
	{
		 // The argument is ignored.
		 doSdkLogin(true);
	}
	
	public void QihooPay(String info)
	{
		//传递字符串格式：玩家id@玩家充值金额
		String [] infoArray=info.split("@");
		userId=infoArray[0];
		String mNum=infoArray[1];
		curMoneyNum=String.valueOf(Integer.parseInt(mNum)*100);
		
		//从app获取到这次支付需要的orderId信息
		GetOrderIdFromAppServer getorder=new GetOrderIdFromAppServer();
		getorder.doRequest(context,userId, new GetOrderFromServerListener()
        {			
			@Override
			public void onGotOrderInfo() {
				//从服务器获取到orderid信息,支付
				doSdkPay(true, true);
			}
        });
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
			
	        //360代码
	        Matrix.init(this);
	        // Starts non-null, so getQihooPay still depends on this object's getName until a login
	        // replaces it.
	        mQihooUserInfo = new QihooUserInfo();
	        
	        context=this;
	        
	        // Both share methods use api, so they must run after onCreate.
	        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
	        api.registerApp(APP_ID);
	       
	        
	    }
	 
	 
	 //微信分享到朋友的处理
	 public void ShareToFriends(String content)
	 {
	 	// Checks run in order: no WeChat app sends "NoWeiXin", and an unsupported API sends
	 	// "VersionWrong", both to WXFriCallBack, and nothing is shared.
	 	if(!api.isWXAppInstalled())
	 	{
	 		UnityPlayer.UnitySendMessage("WXInviteAndShare","WXFriCallBack","NoWeiXin");
	 		return;
	 	}
		 
	 	if(!api.isWXAppSupportAPI())
	 	{
	 		UnityPlayer.UnitySendMessage("WXInviteAndShare","WXFriCallBack","VersionWrong");
	 		return;
	 	}
	 	
	 	WXWebpageObject webpage =new WXWebpageObject();
	 	webpage.webpageUrl="www.baidu.com";
	 	WXMediaMessage msg=new WXMediaMessage(webpage);
	 	msg.title="中国餐厅";
	 	msg.description=content;
	 	
	 	SendMessageToWX.Req req=new SendMessageToWX.Req();
	 	req.transaction=buildTransaction("webpage");
	 	req.message=msg;
	 	// Session scene targets a single chat; ShareToTimeline uses the timeline scene instead.
	 	req.scene=SendMessageToWX.Req.WXSceneSession;
	 	
	 	api.sendReq(req);
	 }
	 
	 //微信分享到朋友圈的处理
	 public void ShareToTimeline(String content)
	 {
		 String IcoPic="http://d.hiphotos.baidu.com/image/pic/item/f9198618367adab47977f89f8ed4b31c8601e443.jpg";
	 	final int THUMB_SIZE=150;
	 	
	 	WXWebpageObject webpage;
	 	
	 	if(!api.isWXAppInstalled())
	 	{
	 		UnityPlayer.UnitySendMessage("WXInviteAndShare","WXFriCallBack","NoWeiXin");
	 		return;
	 	}
		 
	 	if(!api.isWXAppSupportAPI())
	 	{
	 		UnityPlayer.UnitySendMessage("WXInviteAndShare","WXFriCallBack","VersionWrong");
	 		return;
	 	}
	 	
	 	webpage=new WXWebpageObject();
	 	webpage.webpageUrl="www.baidu.com";
	 	WXMediaMessage msg=new WXMediaMessage(webpage);
	 	msg.title="中国餐厅";
	 	msg.description=content;
	 	
	 	// The thumbnail is downloaded on the calling thread. Any failure, including a null bitmap
	 	// from an undecodable stream, leaves thumbData unset, and the share is still sent without
	 	// it.
	 	try(InputStream in=new URL(IcoPic).openStream()){
	 		
	 		    Bitmap bmp=BitmapFactory.decodeStream(in);
				// Scales to 150x150 whatever the source aspect ratio; bmpToByteArray then recycles
				// the scaled copy.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				bmp.recycle();
				msg.thumbData = bmpToByteArray(thumbBmp, true);
	 	    
	 	}catch(Exception e)
	 	{
	 		e.printStackTrace();
	 	}
	 	SendMessageToWX.Req req=new SendMessageToWX.Req();
	 	req.transaction=buildTransaction("webpage");
	 	req.message=msg;
	 	req.scene=SendMessageToWX.Req.WXSceneTimeline;
	 	
	 	api.sendReq(req);
	 }
	 
	 private String buildTransaction(final String Type)
	 {
	 	// Prefixes the type to the current time in milliseconds, so "webpage" becomes "webpage"
	 	// followed by the millisecond count; a null type yields the digits alone.
	 	return (Type==null)? String.valueOf(System.currentTimeMillis()):Type+System.currentTimeMillis();
	 }
	 
	 /**
	  * Encodes as JPEG at quality 100 and copies the bytes before closing; closing a
	  * ByteArrayOutputStream has no effect, so the catch only guards the declared exception.
	  */
	 public byte[]bmpToByteArray(final Bitmap bmp,final boolean needRecycle)
	 {
	 	ByteArrayOutputStream output=new ByteArrayOutputStream();
	 	bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
	 	
	 	if(needRecycle)
	 	{
	 		bmp.recycle();
	 	}
	 	
	 	byte[]result=output.toByteArray();
	 	try{
	 		output.close();
	 	}catch(Exception e)
	 	{
	 		e.printStackTrace();
	 	}
	 	
	 	return result;
	 }
	 
	 private Intent getLoginIntent(final boolean isLandScape)
	 {
		 // isLandScape is not used here.
		 Intent intent=new Intent(this,ContainerActivity.class);
		 intent.putExtra("function_code", 257); // SDK展示界面
		 return intent;
	 }
	 
	 protected void doSdkLogin(boolean isLandScape) {
		mIsInOffline = false;
	
			 Intent intent = getLoginIntent(isLandScape);
			
		 // Uses the online-only callback, not mLoginCallbackSupportOffline.
		 Matrix.execute(this, intent, mLoginCallback);
	 }
	
	 private void GotoUnity(String str)
	 {
		 UnityPlayer.UnitySendMessage("QihooCallBack","CallBack",str);
	 }
	 
	 /**
	  * Returns false when the view is absent.
	  */
	 private boolean getCheckBoxBoolean(int resId) {
	        boolean isChecked = false;
	        CheckBox cb = (CheckBox) findViewById(resId);
	        if (cb != null) {
	            isChecked = cb.isChecked();
	        }

	        return isChecked;
	    }

	 

	 /**
	  * Both path helpers return null when their EditText is absent.
	  */
	 private String getUiBackgroundPicPath() {
	        String path = null;
	        EditText et = (EditText) findViewById(R.id.bgPictruePath);
	        if (et != null) {
	            path = et.getText().toString();
	        }

	        return path;
	    }
	 
	 private String getUiBackgroundPathInAssets() {
	        String path = null;
	        EditText et = (EditText) findViewById(R.id.bgAssetsPicturePath);
	        if (et != null) {
	            path = et.getText().toString();
	        }

	        return path;
	    }
	 
	 private boolean isCancelLogin(String data){
		 try {
			 JSONObject jsonRes = new JSONObject(data);
			 //-1取消登陆
			 int error_code = jsonRes.optInt("errno", -1);
			  if( -1 == error_code){
				  return true;
			  }
		 } catch (Exception e) {
		 }
		 return false;
	 }

	
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String token = null;
		try {
			JSONObject loginJson = new JSONObject(loginRes);
			JSONObject jsonData = loginJson.getJSONObject("data");
			// A missing data object or access_token leaves token null after printing the stack
			// trace.
			token = jsonData.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	
	private void getUserInfo(){
		isAccessTokenValid = true;
		isQTValid = true;
		
		
		QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();

		    // Cancelling the dialog cancels the running request.
		    final ProgressDialog progress = ProgressUtil.show(MainActivity.this, "想出版本么", "还不加班", new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (mUserInfoTask != null) {
						mUserInfoTask.doCancel();
					}
				}
	      });

		  mUserInfoTask.doRequest(MainActivity.this, mAccessToken
	          , new QihooUserInfoListener() {
				public void onGotUserInfo(QihooUserInfo userInfo) {
					// The dialog closes on any result; a null or invalid user is dropped silently
					// and mQihooUserInfo stays as it was.
					progress.dismiss();
					if ((userInfo != null) && (userInfo.isValid())){
						MainActivity.this.onGotUserInfo(userInfo);
					}
				}
	      });
	}
	
    protected QihooUserInfo mQihooUserInfo;
    /**
     * Replaces the cached user and sends its id to the QihooCallBack object in Unity.
     */
    public void onGotUserInfo(QihooUserInfo userInfo){
    	mQihooUserInfo = userInfo;
    	GotoUnity(mQihooUserInfo.getId());
    }
    
	/**
	 * Fills fixed product data with exchange rate "1". It returns null unless the stored user,
	 * that user's name and orderId are all non-null.
	 */
	private QihooPayInfo getQihooPay(String MoneyNum) {

		QihooPayInfo qihooPayInfo = null;
		String qihooUserId = null;
		
		if (mQihooUserInfo != null) {
			qihooUserId = mQihooUserInfo.getId();
		}

		qihooPayInfo = new QihooPayInfo();
		qihooPayInfo.setQihooUserId(qihooUserId);
		qihooPayInfo.setAccessToken(mAccessToken);
		qihooPayInfo.setMoneyAmount(MoneyNum);
		qihooPayInfo.setExchangeRate("1");
		qihooPayInfo.setProductName("示例模拟经营游戏");
		qihooPayInfo.setProductId("china3D");
		qihooPayInfo.setNotifyUri("http://203.0.113.25:3000/pay");
		qihooPayInfo.setAppName("中国餐厅");
		if( mQihooUserInfo != null && null != mQihooUserInfo.getName() && null != orderId ){
			qihooPayInfo.setAppUserName(mQihooUserInfo.getName());
			qihooPayInfo.setAppUserId(userId);
			qihooPayInfo.setAppExt1(appExtOne);
			qihooPayInfo.setAppExt2(appExtTwo);
			qihooPayInfo.setAppOrderId(orderId);

			
		} else {
			// 没有用户名或订单号时不生成支付信息
			qihooPayInfo = null;
		}

		return qihooPayInfo;
	}
	
	protected void doSdkPay(boolean isLandScape, boolean isFixed) {
		// Returns without any message to Unity, unlike the null-intent path that reports 10000.
		if (!isAccessTokenValid || !isQTValid) {
			return;
		}

		Intent intent = getPayIntent(isLandScape, isFixed);

		if (intent != null) {
			intent.putExtra("function_code", 1025); // 支付模块
			Matrix.invokeActivity(this, intent, mPayCallback);
		}

	}
	
	protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
		QihooPayInfo qihooPayInfo = null;

		// Both branches pass curMoneyNum, so isFixed does not change the result.
		if (isFixed) {
			qihooPayInfo = getQihooPay(curMoneyNum);
		} else {
			qihooPayInfo = getQihooPay(curMoneyNum);
		}

		return qihooPayInfo;
	}
	
	/**
	 * Copies each pay field into the bundle under the SDK key names; the caller adds
	 * function_code.
	 */
	protected Intent getPayIntent(boolean isLandScape, boolean isFixed) {
		Intent intent = null;
		Bundle bundle = new Bundle();

		QihooPayInfo qihooPayInfo = getQihooPayInfo(isFixed);

		if (qihooPayInfo == null) {
			 UnityPlayer.UnitySendMessage("PayCallBack","QihooPayCallBack",String.valueOf(10000));//10000表示本地提示错误
			return null;
		}

		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token", qihooPayInfo.getAccessToken());
		bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
		bundle.putString("amount", qihooPayInfo.getMoneyAmount());
		bundle.putString("product_name", qihooPayInfo.getProductName());
		bundle.putString("product_id", qihooPayInfo.getProductId());
		bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
		bundle.putString("app_name", qihooPayInfo.getAppName());
		bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
		bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
		bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());
		bundle.putString("app_ext_1", qihooPayInfo.getAppExt1());
		bundle.putString("app_ext_2", qihooPayInfo.getAppExt2());

		intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
    
    
}
