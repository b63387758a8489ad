/* Stand-in for the publisher's sign-in and billing SDK: a listener it calls back. */
package com.zalbezo.gp.listener;

public interface OnMorePayListener {
	void onClose();
}
