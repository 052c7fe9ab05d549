/*
 * Robolectric tests of how TestActivity routes gamepad input to the focused game view. A focusable
 * View logs every key and generic motion it gets into received. Each test dispatches built events
 * through the activity and compares that log. The builders are public static, so UnityGameExample
 * reuses them.
 */
package com.selvatix.gamepad.sdk.shell.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	private TestActivity activity;
	// What reached the game's focused view: "down 23", "up 23", "motion".
	private final List<String> received = new ArrayList<String>();

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so content and focus can be
		// set.
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		View player = new View(activity);
		player.setFocusable(true);
		player.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Logs the numeric code: 23 is DPAD_CENTER, 96 BUTTON_A, 102 BUTTON_L1, 19
				// DPAD_UP, 22 DPAD_RIGHT.
				received.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + keyCode);
				return true;
			}
		});
		player.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			public boolean onGenericMotion(View v, MotionEvent event) {
				received.add("motion");
				return true;
			}
		});
		activity.setContentView(player);
		player.requestFocus();
		// Runs pending main-looper work so focus has settled before any test dispatches.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static KeyEvent key(int keyCode, int source) {
		// A down event from device 1 with zero times, repeat, meta, scan code and flags; only the
		// key code and source vary.
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 1, 0, 0, source);
	}

	public static MotionEvent motion(int source, int axis, float value) {
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		properties.id = 0;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(axis, value);
		// One pointer with ACTION_MOVE, device 1, and a single axis set, so every other axis reads
		// 0.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { properties },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 1, 0, source, 0);
	}

	@Test
	public void gamepadButtonArrivesAsItsKeyAndOtherKeysUnchanged() {
		// A from a gamepad becomes 23; the same key from a keyboard, and L1, which has no mapping,
		// arrive as 96 and 102.
		activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_BUTTON_A, InputDevice.SOURCE_GAMEPAD));
		activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_BUTTON_A, InputDevice.SOURCE_KEYBOARD));
		activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_BUTTON_L1, InputDevice.SOURCE_GAMEPAD));
		assertEquals("[down 23, down 96, down 102]", received.toString());
	}

	@Test
	public void stickPressesDpadUntilCentredOrTurned() {
		// X 0.9 presses RIGHT before its motion, X 0.8 only moves, hat Y -1 releases RIGHT and
		// presses UP, and Y 0.3 is under half way, so UP is released.
		activity.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_X, 0.9f));
		activity.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_X, 0.8f));
		activity.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_HAT_Y, -1f));
		activity.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_Y, 0.3f));
		assertEquals("[down 22, motion, motion, up 22, down 19, motion, up 19, motion]", received.toString());
	}

	@Test
	public void otherMotionPassesWithoutKeys() {
		// SOURCE_GAMEPAD lacks the joystick bits, so even a full push makes no key.
		activity.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_GAMEPAD, MotionEvent.AXIS_X, 1f));
		assertEquals("[motion]", received.toString());
	}

	@Test
	public void injectedEventsAreNotTranslated() {
		// The dispatchMy entry points skip translation: A stays 96 and a full stick push presses
		// nothing.
		activity.dispatchMyKeyEvent(key(KeyEvent.KEYCODE_BUTTON_A, InputDevice.SOURCE_GAMEPAD));
		activity.dispatchMyMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_X, 1f));
		assertEquals("[down 96, motion]", received.toString());
	}
}
