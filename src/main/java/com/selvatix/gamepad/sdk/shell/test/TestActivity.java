/*
 * Routes every key and generic motion event through GamepadClient before the normal Activity
 * dispatch. When GamepadClient returns a converted event, that event is passed on; otherwise the
 * original is. The Replace methods call the superclass dispatch directly, so events sent through
 * the dispatchMy methods skip GamepadClient and are not converted a second time.
 */
package com.selvatix.gamepad.sdk.shell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selvatix.gamepad.sdk.shell.gamepad.GamepadClient;

public class TestActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev_unity) {
		MotionEvent ev_suwan = GamepadClient.onGenericMotionEvent(ev_unity, this);
		if (ev_suwan == null) {// 不是游戏手柄的按键,原事件继续传递
			ev_suwan = ev_unity;
		}
		return dispatchGenericMotionEventReplace(ev_suwan);
	}

	public boolean dispatchGenericMotionEventReplace(MotionEvent ev) {
		return super.dispatchGenericMotionEvent(ev);
	}
	
	public boolean dispatchKeyEventReplace(KeyEvent ev) {
		return super.dispatchKeyEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev_unity) {
		KeyEvent ev_suwan = GamepadClient.onKey(ev_unity, this);
		if (ev_suwan == null) {// 不是游戏手柄的按键,原事件继续传递
			ev_suwan = ev_unity;
		}
		return dispatchKeyEventReplace(ev_suwan);
	}
	
	/**
	 * The result of the superclass dispatch is discarded.
	 */
	public void dispatchMyMotionEvent(MotionEvent ev) {
		dispatchGenericMotionEventReplace(ev);
	}
	
	public void dispatchMyKeyEvent(KeyEvent ev) {
		dispatchKeyEventReplace(ev);
	}
}
