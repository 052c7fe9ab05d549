/*
 * Turns gamepad input into the keys a UI that reads no gamepad understands. onKey swaps face and
 * menu buttons for DPAD_CENTER, BACK or MENU in a copied event. onGenericMotionEvent turns stick
 * or hat pushes into DPAD press and release events, which it sends to the target's
 * dispatchMyKeyEvent by reflection. At most one DPAD key is held at a time, and a static field
 * shared by every target and device tracks it.
 */
package com.selvatix.gamepad.sdk.shell.gamepad;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class GamepadClient {

	// The DPAD key that the stick or hat holds down, KEYCODE_UNKNOWN when centred.
	private static int HELD_KEY = KeyEvent.KEYCODE_UNKNOWN;

	/**
	 * A gamepad button that has a stand-in key gives a copy of the event with that key, as Android
	 * falls back for apps that read no gamepad. Any other key gives null, so the original goes on.
	 */
	public static KeyEvent onKey(KeyEvent ev, Object target) {
		// Every SOURCE_GAMEPAD bit is required, so the same key code from a keyboard gives null
		// and passes unchanged.
		if ((ev.getSource() & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD) {
			return null;
		}
		int keyCode;
		switch (ev.getKeyCode()) {
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_START:
			keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
			break;
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_Y:
			keyCode = KeyEvent.KEYCODE_BACK;
			break;
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			keyCode = KeyEvent.KEYCODE_MENU;
			break;
		default:
			return null;
		}
		// Times, action, repeat count, meta state, device, scan code, flags and source are kept,
		// so a held A still repeats, now as DPAD_CENTER.
		return new KeyEvent(ev.getDownTime(), ev.getEventTime(), ev.getAction(), keyCode, ev.getRepeatCount(), ev.getMetaState(),
				ev.getDeviceId(), ev.getScanCode(), ev.getFlags(), ev.getSource());
	}

	/**
	 * The left stick or the hat pushed at least half way holds the DPAD key of its direction; the
	 * key events go to the target's dispatchMyKeyEvent. Always null, so the motion itself goes on.
	 */
	public static MotionEvent onGenericMotionEvent(MotionEvent ev, Object target) {
		if ((ev.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
			return null;
		}
		// Each axis takes whichever of stick and hat is pushed further, keeping its sign; X 0.3
		// and hat X -1 give -1.
		float x = larger(ev.getAxisValue(MotionEvent.AXIS_X), ev.getAxisValue(MotionEvent.AXIS_HAT_X));
		float y = larger(ev.getAxisValue(MotionEvent.AXIS_Y), ev.getAxisValue(MotionEvent.AXIS_HAT_Y));
		int keyCode = KeyEvent.KEYCODE_UNKNOWN;
		// The dominant axis wins and a tie goes to vertical: x 0.6, y -0.6 gives DPAD_UP, as
		// positive y is down.
		if (Math.abs(x) >= 0.5f || Math.abs(y) >= 0.5f) {
			if (Math.abs(x) > Math.abs(y)) {
				keyCode = x > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
			} else {
				keyCode = y > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
			}
		}
		// Keys are sent only on change: holding at 0.9 then 0.8 sends one down, turning sends the
		// old up before the new down, and centring sends only the up.
		if (keyCode != HELD_KEY) {
			if (HELD_KEY != KeyEvent.KEYCODE_UNKNOWN) {
				inject(ev, KeyEvent.ACTION_UP, HELD_KEY, target);
			}
			if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
				inject(ev, KeyEvent.ACTION_DOWN, keyCode, target);
			}
			HELD_KEY = keyCode;
		}
		return null;
	}

	private static float larger(float a, float b) {
		return Math.abs(a) >= Math.abs(b) ? a : b;
	}

	private static void inject(MotionEvent ev, int action, int keyCode, Object target) {
		KeyEvent key = new KeyEvent(ev.getEventTime(), ev.getEventTime(), action, keyCode, 0, 0, ev.getDeviceId(), 0, 0,
				InputDevice.SOURCE_DPAD);
		try {
			// Through dispatchMy*, so the injected key is not translated again.
			Method method = target.getClass().getMethod("dispatchMyKeyEvent", KeyEvent.class);
			method.invoke(target, key);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
