/*
 * Connects the game's ISDK calls to EyouSDK and reports outcomes back through SDKUtils callbacks.
 * onCreate starts the SDK behind a splash screen. Login stores the SDK user id and
 * SubmitExtendData replaces the stored role data. Both are then read by Pay and by the Facebook
 * gift, customer service and more-pay screens. Results of login, logout, payment and service info
 * go back as strings to the matching SDKUtils callback, and activity results and destruction are
 * forwarded to EyouSDK.
 */
package com.zalbezo.sdk;

import SDK.API.GameUserData;
import SDK.API.ISDK;
import SDK.API.SDKUtils;

import android.content.Intent;
import android.os.Bundle;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnGooglePayListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.listener.OnMorePayListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.ui.SplashView;
import com.zalbezo.gp.utils.LogUtil;
import com.zalbezo.lsmx.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity implements ISDK  {
	
	/**
	 * Holds default values until SubmitExtendData parses the game's role info; its serverid and
	 * roleId are sent with each payment and service screen.
	 */
	private GameUserData mGameUserData = new GameUserData();
	/**
	 * Null until a login succeeds; every later SDK call passes whatever value it holds at that
	 * moment.
	 */
	private String Sdkuid;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK initialization runs on each activity creation, right after super.onCreate returns.
        InitSDK();
    }
    
    
    /*
     * SDK登陆
     */
	@Override
	public void  Login() {
		
		// The EyouSDK login runs inside runOnUiThread, so it starts on the UI thread whichever
		// thread calls Login.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				LogUtil.e("Login======");
				
				EyouSDK.getInstance().login(MainActivity.this, new OnLoginListener() {
					//登陆成功
					@Override
					public void onLoginSuccessful(String sdkUid) {
						LogUtil.e("sdkUid======" + sdkUid);
						Sdkuid = sdkUid;
						// Success reports the uid with status "0" and two empty strings; failure
						// below reports SDKUtils.errorCodeString with status "1".
						SDKUtils.LoginCallBack(sdkUid, String.valueOf(0), "", "");
					}
					
					//登陆失败
					@Override
					public void onLoginFailed(String msg) {
						LogUtil.e("LoginFaied======" + msg);
						SDKUtils.LoginCallBack(SDKUtils.errorCodeString, String.valueOf(1));
					}
				});
			}
		});
	}

	
	
    /*
     * 整合SDK,调用注销接口
     */
	@Override
	public void Logout() {
		
		LogUtil.e("Logout======");
		// Auto-login is turned off before the game is told of the logout.
		EyouSDK.getInstance().setAutoLoginStauts(MainActivity.this,false);
		SDKUtils.LogoutCallBack();
	}

	
	
    /*
     * 整合SDK，调用支付接口
     */
	@Override
	public void Pay(String orderID,  String money, String name, String GoogleId, String CpOrderId) {
		
		LogUtil.e("orderId======" + orderID);
		LogUtil.e("money======" + money);
		LogUtil.e("productName(tab.Amount)======" + name);
		LogUtil.e("ProductId(tab.GoogleID)======" + GoogleId);
		LogUtil.e("payUri======" + CpOrderId);
		
		// orderID becomes cpOrderId, name the product and money the amount; the CpOrderId argument
		// is only logged.
		PayParam payParam = new PayParam();
		payParam.serverId= String.valueOf(mGameUserData.serverid);
		payParam.roleid = mGameUserData.roleId;
		payParam.sdkuid = Sdkuid;
		payParam.product = name;// 商品名字产品金额
       
        payParam.amount = money;

        payParam.googleSku = GoogleId;//谷歌的商品ID
        payParam.cpOrderId = orderID;// 订单号
        payParam.ctext = "";
        // A new listener is set on each call, replacing any earlier payment's listener, before
        // eyouPay starts the purchase.
        EyouSDK.getInstance().setOnGooglePayListener(new OnGooglePayListener() {
			
			@Override
			public void onSuccess() {
                LogUtil.d("google onPaySuccess");
                // Success reports the platform enum's string form, while failure reports "1"
                // through PayCallBack instead.
                SDKUtils.PayCallBackEYOU(String.valueOf(SDKUtils.PlatformType.AND_EYOU));
			}
			//支付失败
			@Override
			public void onFaile() {
                LogUtil.d("google onPayFail-1-");
                SDKUtils.PayCallBack(String.valueOf(1));
                LogUtil.d("google onPayFail-2-");
			}
		});
        EyouSDK.getInstance().eyouPay(this, payParam);
	}
	
	
	/*
	 * 整合SDK,上报角色信息
	 */
    @Override
    public void SubmitExtendData(String info) {
    	LogUtil.e("SubmitExtendData======");
        // The parsed role data replaces mGameUserData, and its server id and role id are then sent
        // with the stored uid.
        mGameUserData = GameUserData.GetUserInfo(info);
        EyouSDK.getInstance().initEyouServiceInfo(this,  String.valueOf(mGameUserData.serverid), mGameUserData.roleId, Sdkuid, new OnActiveListener() {
			
			@Override
			public void onSuccess(boolean isFbShow, boolean isMorepayShow, boolean isFbEffectShow, boolean isEvaluateShow) {
				LogUtil.d("isFBshow :" + isFbShow + "\ufffd\ufffd" + " isMorePayShow :" + isMorepayShow + " isFbEffectShow :" + isFbEffectShow + " isEvalShow :" + isEvaluateShow);
				// Flags go out in the order Facebook, Facebook effect, more-pay, evaluate, which
				// differs from the listener's parameter order; the channel is the AND_EYOU
				// ordinal.
				SDKUtils.RefreshDataBack(String.valueOf(GetChannel()), String.valueOf(isFbShow), String.valueOf(isFbEffectShow), String.valueOf(isMorepayShow),String.valueOf(isEvaluateShow));
			}
		});
        
    }

    
    /*
     * 整合SDK,闪屏初始化调用
     */
	@Override
	public void InitSDK() {
		LogUtil.e("InitSDK======");
		SplashView.show(this);
		EyouSDK.sdkInitialize(this);  
	}	
	
	
	
	/*
	 * 整合SDK
	 * 各SDK的登陆，支付回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		LogUtil.e("onActivityResult======");
		super.onActivityResult(requestCode, resultCode, data);
		// super handles the result first, then EyouSDK receives every request code without
		// filtering.
		EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	/*
     * 整合SDK,调用应用邀请打开Facebook界面接口
     */
	protected void onFBstartForGift() {
		LogUtil.e("onFBstartForGift======");
		EyouSDK.getInstance().startForGift(this,  String.valueOf(mGameUserData.serverid), mGameUserData.roleId, Sdkuid);
	}

	
	
	
	
    /*
     * 整合SDK,打开客服界面
     */
	protected void OpenGameServer() {
		LogUtil.e("OpenGameServer======");
		EyouSDK.getInstance().openCustomerService( String.valueOf(mGameUserData.serverid), mGameUserData.roleId, Sdkuid);
	}

	
	
	/*
     * 整合SDK,调用购买界面SDK
     */
	protected void MorePay() {
		LogUtil.e("MorePay======");
		// Closing the more-pay screen reports the same PayCallBackEYOU value as a successful
		// Google payment.
		EyouSDK.getInstance().setOnMorePayListener(new OnMorePayListener() {
			
			@Override
			public void onClose() {
				LogUtil.e("onMorePayClose======");
				//多次购买界面关闭回调
				SDKUtils.PayCallBackEYOU(String.valueOf(SDKUtils.PlatformType.AND_EYOU));
			}
		});
		EyouSDK.getInstance().morePay(this, String.valueOf(mGameUserData.serverid), mGameUserData.roleId, Sdkuid, "");
	}

	
	
	/*
     * 整合SDK,调用谷歌商店好评接口
     */
	protected void GoEvaluation() {
		LogUtil.e("GoEvaluation======");
		EyouSDK.getInstance().goGooglePlay(this, getPackageName());
	}


	/*
	 * 是否是台币区
	 */
	public boolean GetAreaIsTWD() {
		Boolean result = EyouSDK.getInstance().isTWDCurrency(this);
		LogUtil.e("GetAreaIsTWD======" + result);
		return result;
	}

	
	
	/*
     * 整合SDK,释放所有占用资源
     */
	@Override
	protected void onDestroy() {
		LogUtil.e("onDestroy======");
		super.onDestroy();
		EyouSDK.getInstance().onDestroy();
	}
	
	
	
	/*
     * 整合SDK,返回渠道号
     */
	@Override
	public int GetChannel() {
		LogUtil.e("GetChannel======" + SDKUtils.PlatformType.AND_EYOU.ordinal());
		// The value is the position of AND_EYOU in SDKUtils.PlatformType, so reordering that enum
		// changes the channel number the game receives.
		return SDKUtils.PlatformType.AND_EYOU.ordinal();
	}


	@Override
	public boolean HasQuitUI() {
		return false;
	}


	@Override
	public void ExitGame() {
		LogUtil.e("ExitGame======");
		// Exiting reports a logout but, unlike Logout, leaves the auto-login setting unchanged.
		SDKUtils.LogoutCallBack();
	}
    
	
}
