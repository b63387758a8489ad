/* Stand-in for the publisher's sign-in and billing SDK: login works after sdkInitialize; billing answers unpaid. */
package com.zalbezo.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnGooglePayListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.listener.OnMorePayListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.utils.LogUtil;

import java.util.UUID;

public class EyouSDK {
	private static EyouSDK sInstance = new EyouSDK(null);
	private final Context mContext;
	private OnGooglePayListener mPayListener;
	private OnMorePayListener mMorePayListener;
	/** Set by a test's own call only. */
	public boolean paid;
	/** FB, more-pay, FB effect, evaluate; set by a test's own call only. */
	public final boolean[] features = new boolean[4];

	private EyouSDK(Context context) {
		mContext = context;
	}

	public static EyouSDK getInstance() {
		return sInstance;
	}

	public static void sdkInitialize(Context context) {
		sInstance = new EyouSDK(context);
	}

	public void login(Activity activity, OnLoginListener listener) {
		if (mContext == null) {
			listener.onLoginFailed("sdkInitialize has not run");
			return;
		}
		SharedPreferences prefs = mContext.getSharedPreferences("eyou", Context.MODE_PRIVATE);
		if (!prefs.contains("uid")) {
			prefs.edit().putString("uid", UUID.randomUUID().toString()).apply();
		}
		listener.onLoginSuccessful(prefs.getString("uid", null));
	}

	public void setAutoLoginStauts(Context context, boolean auto) {}

	public void setOnGooglePayListener(OnGooglePayListener listener) {
		mPayListener = listener;
	}

	public void eyouPay(Activity activity, PayParam param) {
		LogUtil.d("eyouPay: " + param);
		if (paid) {
			mPayListener.onSuccess();
		} else {
			mPayListener.onFaile();
		}
	}

	public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String uid, OnActiveListener listener) {
		listener.onSuccess(features[0], features[1], features[2], features[3]);
	}

	public void setOnMorePayListener(OnMorePayListener listener) {
		mMorePayListener = listener;
	}

	public void morePay(Activity activity, String serverId, String roleId, String uid, String extra) {
		LogUtil.d("morePay: " + serverId + ", " + roleId + ", " + uid);
		mMorePayListener.onClose();
	}

	public void goGooglePlay(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	public Boolean isTWDCurrency(Context context) {
		return "TW".equals(context.getResources().getConfiguration().getLocales().get(0).getCountry());
	}

	public void startForGift(Activity activity, String serverId, String roleId, String uid) {
		LogUtil.d("startForGift: " + serverId + ", " + roleId + ", " + uid);
	}

	public void openCustomerService(String serverId, String roleId, String uid) {
		LogUtil.d("openCustomerService: " + serverId + ", " + roleId + ", " + uid);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult: " + requestCode + ", " + resultCode);
	}

	public void onDestroy() {
		LogUtil.d("onDestroy");
	}
}
