/* Stand-in for the game engine's player: a plain view; UnitySendMessage logs what the engine's object (the tag) would receive. */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}

	public void pause() {}

	public void resume() {}

	public void quit() {}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(object, method + ": " + message);
	}
}
