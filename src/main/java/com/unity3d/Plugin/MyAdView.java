/*
 * Ad banner view that passes each key event through GamepadClient and uses any event it returns in
 * place of the original.
 */
package com.unity3d.Plugin;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadClient;

class MyAdView extends AdView
{

	public MyAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity, adSize, adUnitId);
	}

	public boolean dispatchKeyEventReplace(KeyEvent ev){
		// Reports every key event as unhandled and never calls AdView's own dispatch.
		return false;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		KeyEvent ev_suwan = GamepadClient.onKey(event, this);
		if (ev_suwan == null) {// 不是游戏手柄的按键,原事件继续传递
			ev_suwan = event;
		}
		return dispatchKeyEventReplace(ev_suwan);
	}
	
	public void dispatchMyKeyEvent(KeyEvent ev) {
		dispatchKeyEventReplace(ev);
	}
}
