/*
 * Runs the game-side sequence once and prints what happens instead of asserting. It prints the
 * storage paths, the lite banner's size and attachment through portrait and landscape, and
 * interstitial readiness. Last it prints the keys the player view gets from a gamepad button and a
 * stick push and release.
 */
package com.unity3d.Plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.test.TestActivity;
import com.selvatix.gamepad.sdk.shell.test.TestActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays the Unity game's part (README: Start): launches TestActivity with a view standing for the
 * Unity player and calls ClientConnector and AdMobFacade as the game does. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void run() {
		final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		View player = new View(activity);
		player.setFocusable(true);
		// Only keys are printed, as the view has no generic motion listener.
		player.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				System.out.println("player got key " + KeyEvent.keyCodeToString(keyCode) + (event.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
				return true;
			}
		});
		activity.setContentView(player);
		player.requestFocus();
		shadowOf(Looper.getMainLooper()).idle();

		// Mounted storage lets ClientConnector fall back to the obb paths when the remote
		// properties are unset.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ClientConnector.setContext(activity);
		ClientConnector.setAssets(activity.getAssets());
		System.out.println("getDatapackagePath: " + ClientConnector.getDatapackagePath());
		System.out.println("getAssetsPath: " + ClientConnector.getAssetsPath());

		// The lite flag makes both the banner and the interstitial take the lite ad unit ids.
		AdMobFacade.InitAdMob(true);
		AdMobFacade.InitBannerAds(activity);
		AdMobFacade.ShowAds(activity);
		AdMobFacade.RequestFreshAd(activity);
		printAdView("after ShowAds, RequestFreshAd");
		AdMobFacade.LoadAdsInterstitial(activity);
		System.out.println("IsAdsInterstitialReady after LoadAdsInterstitial: " + AdMobFacade.IsAdsInterstitialReady());
		AdMobFacade.ShowAdsInterstitial(activity);
		System.out.println("IsAdsInterstitialReady after ShowAdsInterstitial: " + AdMobFacade.IsAdsInterstitialReady());
		// The banner is hidden before turning, then shown at the landscape size once
		// OrientationChangedMy has replaced the view.
		AdMobFacade.HideAds(activity);
		RuntimeEnvironment.setQualifiers("+land");
		AdMobFacade.OrientationChangedMy(activity);
		AdMobFacade.ShowAds(activity);
		printAdView("after turning to landscape, OrientationChangedMy, ShowAds");
		AdMobFacade.HideAds(activity);
		printAdView("after HideAds");

		System.out.println("gamepad button A:");
		// The player should print KEYCODE_DPAD_CENTER down.
		activity.dispatchKeyEvent(TestActivityTest.key(KeyEvent.KEYCODE_BUTTON_A, InputDevice.SOURCE_GAMEPAD));
		System.out.println("stick pushed left, then centred:");
		// X -1 presses DPAD_LEFT and X 0 releases it, so LEFT down then LEFT up are printed.
		activity.dispatchGenericMotionEvent(TestActivityTest.motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_X, -1f));
		activity.dispatchGenericMotionEvent(TestActivityTest.motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_X, 0f));
	}

	private static void printAdView(String when) {
		// The facade's current view is read each time, so after turning it is the landscape one;
		// sizes are truncated dp.
		MyAdView view = AdMobFacade.s_adView;
		System.out.println("ad view " + when + ": " + AdMobFacadeTest.dp(view.getMinimumWidth()) + " x "
				+ AdMobFacadeTest.dp(view.getMinimumHeight()) + " dp, attached: " + (view.getParent() != null));
	}
}
