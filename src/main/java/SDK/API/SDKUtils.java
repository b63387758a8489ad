/*
 * Returns SDK results to the Unity object SDKMgr as messages whose fields are joined with a fixed
 * separator, and holds the shared ISDK plus payment parameters. GetHttpUser runs one HTTP GET at a
 * time from the UI thread behind a progress dialog. It hands the reply, parsed by
 * GetRequestUserData, to a listener. SetPayData overwrites the static payment fields from JSON,
 * and they keep their last values until the next call.
 */
package SDK.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

	public enum PlatformType
	{
		Facebook,
		Googleplay,
		PC,
		AND_360,
		AND_UC,
		AND_Oppo,
		AND_vivo,
		AND_BaiDu,
		AND_HuaWei,
		AND_MI,
		AND_YingYongBao,
		AND_JINLI,
		AND_YIJIE,
		AND_Lenovo,
		AND_Coolpad,
		AND_Meizu,
		AND_LengJing,
		AND_WXEntry,
		AND_AppGame,
		AND_EYOU,
	};
	
	/**
	 * Shared backend instance; it starts null.
	 */
	public static ISDK SDKAPI = null;
	/**
	 * ErrorCode that GetRequestUserData leaves in place when the reply cannot be parsed or lacks
	 * errorcode.
	 */
	public static String errorCodeString = "10000";
	/**
	 * Format template: %d takes the platform type and %s the access token.
	 */
	public static String getUserIdUrl = "http://203.0.113.10:8800/GameServer/logintest.do?platformType=%d&accessToken=%s";


	
	/**
	 * Receiver object and method names passed to UnitySendMessage.
	 */
	private static String SDKMgr = "SDKMgr";
	private static String LoginCallBackStr = "LoginCallBack";
	private static String PayCallbackStr = "PayCallback";
	private static String LogoutCallbackstr = "LogoutCallback";
	private static String RefreshLoginCallBackstr = "RefreshLoginCallBack";
	private static String RefreshDataStr = "RefreshData";
	
	/**
	 * Separator between message fields, so the receiver must split on it. A field that itself
	 * contains this text would shift every later field.
	 */
	private static String splitStr = "|T_T|";
	/**
	 * The single in-flight request; cleared on response or cancel.
	 */
	private static SdkHttpTask sSdkHttpTask = null;
	
	public static void LoginCallBack(String uid, String ErrorCode, String TokenId, String json)
	{
		// Example: uid "42", code "1", token "t", json "{}" sends "1|T_T|42|T_T|t|T_T|{}".
		UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, ErrorCode + splitStr + uid + splitStr + TokenId + splitStr + json);
	}
	/**
	 * Same as the four-field form, with channel appended as a fifth field.
	 */
	public static void LoginCallBack(String uid, String ErrorCode, String TokenId, String json, String channel)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, ErrorCode + splitStr + uid + splitStr + TokenId + splitStr + json + splitStr + channel);
	}
	/**
	 * Two fields only: error code first, then uid.
	 */
	public static void LoginCallBack(String uid, String ErrorCode)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, LoginCallBackStr, ErrorCode + splitStr + uid);
	}
	
	public static void LogoutCallBack()
	{
		UnityPlayer.UnitySendMessage(SDKMgr, LogoutCallbackstr, "");
	}
	public static void LogoutCallBack(String ErrorCode)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, LogoutCallbackstr, ErrorCode);
	}
	
	/**
	 * platform is appended as decimal text in the last field.
	 */
	public static void RefreshLoginCallBack(String userId, String sessionId, String isLoginSuccess, String channelLabel, String platformId, int platform)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, RefreshLoginCallBackstr, userId+splitStr+sessionId+splitStr+isLoginSuccess+splitStr+channelLabel+splitStr+platformId+splitStr+platform);
	}
	
	public static void PayCallBack(String ErrorCode)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr, ErrorCode);
	}
	
	/**
	 * Goes to method PayCallbackWX with payAmt as the eighth field.
	 */
	public static void PayCallBackWX(String ErrorCode,String zoneId,String openId,String openKey,String pToken,String pf,String pfKey,int payAmt)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr+"WX", ErrorCode+splitStr+zoneId+splitStr+openId+splitStr+openKey+splitStr+pToken+splitStr+pf+splitStr+pfKey+splitStr+payAmt);
	}
	
	public static void PayCallBackEYOU(String ErrorCode)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, PayCallbackStr+"EYOU", ErrorCode);
	}
	
	public static void RefreshDataBack(String uid, String userName, String localflag, String level, String viplevel)
	{
		UnityPlayer.UnitySendMessage(SDKMgr, RefreshDataStr, uid+splitStr+userName+splitStr+localflag+splitStr+level+splitStr+viplevel);
	}
	
	public interface GetUserListener
	{
		public void Finish(RequestUserData pUserData); 
	}
	
	/**
	 * The progress dialog's cancel handler is empty, so dismissing the dialog does not stop the
	 * request.
	 */
	public static void GetHttpUser(final Activity activity,final String url,final GetUserListener listener)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final ProgressDialog progress = ProgressUtil.show(activity, "请求用户数据中", "正在请求应用服务器,请稍候……", new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {}
				});
				// Cancels any earlier request before replacing it.
				if(sSdkHttpTask != null)
					sSdkHttpTask.cancel(true);
				sSdkHttpTask = new SdkHttpTask(activity);
				sSdkHttpTask.doGet(new SdkHttpListener(){
					@Override
					public void onResponse(String response) {
						progress.dismiss();
						Log.d("GETUID", "onResponse="+response+"Url ="+url);
						RequestUserData userData = GetRequestUserData(response);
						listener.Finish(userData);
						// Cleared after the listener runs, so the next call finds no task to
						// cancel.
						sSdkHttpTask = null;
					}
					@Override
					public void onCancelled() {
						// Listener is not called on cancellation.
						progress.dismiss();
						sSdkHttpTask = null;
					}
				}, url);
			}
		});
	}
	
	/**
	 * Cases: {"ret":1,"uid":"77"} gives Uid "77" and ErrorCode "1". {"ret":0,"errorcode":"5"}
	 * gives ErrorCode "5". No ret key also reads errorcode. A parse failure or a missing errorcode
	 * keeps errorCodeString. TokenId is never set here.
	 */
	public static RequestUserData GetRequestUserData(String strJson)
	{
		RequestUserData pUserData = new RequestUserData();
		pUserData.ErrorCode = errorCodeString;
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			if(jsonObj.has("ret"))
			{
				int ret = jsonObj.getInt("ret");
				if (ret == 1 && jsonObj.has("uid")) {
					pUserData.Uid = jsonObj.getString("uid");
					pUserData.ErrorCode = "1";
				}else{
					pUserData.ErrorCode = jsonObj.getString("errorcode");
				}
			}else{
				pUserData.ErrorCode = jsonObj.getString("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pUserData;
	}
	
	public static String productSubject = "xxx";
	public static String productBody = "xxx";
	public static String productUnit = "xxx";
	public static long createTime = 1385452122L;
	public static String sign = "xxx";
	public static String signType = "xxx";
	public static int payType = 0;
	/**
	 * Only keys present in the JSON overwrite their static. Invalid JSON changes nothing. A
	 * mistyped value stops parsing, but the keys already read keep their new values.
	 */
	public static void SetPayData(String payStr)
	{
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(payStr);
			if(jsonObj.has("productSubject"))
				productSubject = jsonObj.getString("productSubject");
			if(jsonObj.has("productBody"))
				productBody = jsonObj.getString("productBody");
			if(jsonObj.has("productUnit"))
				productUnit = jsonObj.getString("productUnit");
			if(jsonObj.has("createTime"))
				createTime = jsonObj.getLong("createTime");
			if(jsonObj.has("sign"))
				sign = jsonObj.getString("sign");
			if(jsonObj.has("signType"))
				signType = jsonObj.getString("signType");
			if(jsonObj.has("payType"))
				payType = jsonObj.getInt("payType");
			
			Log.d("LYX", "productSubject="+productSubject+
					"/productBody="+productBody+
					"/productUnit="+productUnit+
					"/createTime="+createTime+
					"/sign="+sign+
					"/signType="+signType+
					"/payType="+payType);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Result of GetRequestUserData; Uid stays null unless ret is 1 and uid is present.
	 */
	public static class RequestUserData
	{
		public String Uid;
		public String TokenId;
		public String ErrorCode;
	}
}
