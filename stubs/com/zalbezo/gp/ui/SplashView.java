/* Stand-in for the publisher's sign-in and billing SDK: a plain solid-colour splash that removes itself. */
package com.zalbezo.gp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class SplashView {
	public static void show(Activity activity) {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final View splash = new View(activity);
		splash.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x8a));
		root.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		splash.postDelayed(() -> root.removeView(splash), 2000);
	}
}
