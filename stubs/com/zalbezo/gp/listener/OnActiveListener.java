/* Stand-in for the publisher's sign-in and billing SDK: a listener it calls back. */
package com.zalbezo.gp.listener;

public interface OnActiveListener {
	void onSuccess(boolean isFbShow, boolean isMorepayShow, boolean isFbEffectShow, boolean isEvaluateShow);
}
