/* Stand-in for the publisher's sign-in and billing SDK: its log. */
package com.zalbezo.gp.utils;

import android.util.Log;

public class LogUtil {
	public static void e(String msg) {
		Log.e("EyouSDK", msg);
	}

	public static void d(String msg) {
		Log.d("EyouSDK", msg);
	}
}
