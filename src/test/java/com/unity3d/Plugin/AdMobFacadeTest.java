/*
 * Robolectric tests of AdMobFacade's static banner and interstitial state against the ad SDK
 * stubs. They cover ad unit ids chosen by the lite flag and a single layout added to the content
 * view. They also cover the banner rebuilt at another size and gravity on orientation change,
 * interstitial readiness, and MyAdView never handling keys.
 */
package com.unity3d.Plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.InputDevice;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.selvatix.gamepad.sdk.shell.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdMobFacadeTest {

	private final Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

	static int dp(int px) {
		// Float division then truncation: a 50 dp banner at density 1.5 is 75 px and comes back as
		// 50.
		return (int) (px / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
	}

	@Test
	public void initAdMobPicksLiteOrFullIds() {
		AdMobFacade.InitAdMob(true);
		assertEquals("YOUR_LITE_BANNER_AD_UNIT_ID", AdMobFacade.ADV_ID);
		assertEquals("YOUR_LITE_INTERSTITIAL_AD_UNIT_ID", AdMobFacade.ADV_ID_INTER);
		// The flag alone picks the id pair; calling again with the other flag replaces both.
		AdMobFacade.InitAdMob(false);
		assertEquals("YOUR_BANNER_AD_UNIT_ID", AdMobFacade.ADV_ID);
		assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", AdMobFacade.ADV_ID_INTER);
	}

	// The facade's state is static for the JVM, so the banner's whole life runs in order here.
	@Test
	public void bannerThenOrientationChange() {
		AdMobFacade.InitAdMob(false);
		AdMobFacade.InitBannerAds(activity);
		// The second call must not add another layout, so the content view keeps one child.
		AdMobFacade.InitBannerAds(activity);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertSame(AdMobFacade.layout, content.getChildAt(0));
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, AdMobFacade.layout.getGravity());
		MyAdView portrait = AdMobFacade.s_adView;
		// Portrait uses the smart banner, which is full screen width in pixels and 50 dp high in
		// the AdSize stub.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, portrait.getMinimumWidth());
		assertEquals(50, dp(portrait.getMinimumHeight()));

		AdMobFacade.ShowAds(activity);
		// Showing an already shown banner must leave it in layout.
		AdMobFacade.ShowAds(activity);
		assertSame(AdMobFacade.layout, portrait.getParent());
		AdMobFacade.RequestFreshAd(activity);
		// A ColorDrawable background can only come from the stub's loadAd, so it shows
		// RequestFreshAd requested an ad.
		assertEquals(ColorDrawable.class, portrait.getBackground().getClass());

		// The configuration turns before the facade is told. A null background on the old view
		// means the stub's destroy ran on it.
		RuntimeEnvironment.setQualifiers("+land");
		AdMobFacade.OrientationChangedMy(activity);
		MyAdView landscape = AdMobFacade.s_adView;
		assertNotSame(portrait, landscape);
		assertNull(portrait.getBackground());
		assertNull(portrait.getParent());
		assertEquals(Gravity.TOP | Gravity.RIGHT, AdMobFacade.layout.getGravity());
		assertEquals(128, dp(landscape.getMinimumWidth()));
		assertEquals(106, dp(landscape.getMinimumHeight()));
		AdMobFacade.ShowAds(activity);
		assertSame(AdMobFacade.layout, landscape.getParent());
		AdMobFacade.HideAds(activity);
		// HideAds leaves layout empty.
		assertEquals(0, AdMobFacade.layout.getChildCount());
	}

	@Test
	public void interstitialReadyAfterLoadUntilShown() {
		AdMobFacade.InitAdMob(false);
		// Readiness is an int, 1 or 0, following the stub's flag, which load sets and show clears.
		assertEquals(0, AdMobFacade.IsAdsInterstitialReady());
		AdMobFacade.LoadAdsInterstitial(activity);
		assertEquals(1, AdMobFacade.IsAdsInterstitialReady());
		AdMobFacade.ShowAdsInterstitial(activity);
		assertEquals(0, AdMobFacade.IsAdsInterstitialReady());
	}

	@Test
	public void adViewKeysAreNeverHandled() {
		MyAdView view = new MyAdView(activity, AdSize.SMART_BANNER, "id");
		// Even a gamepad A, which GamepadClient would translate, gives false from the ad view.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 1, 0, 0,
				InputDevice.SOURCE_GAMEPAD)));
	}
}
