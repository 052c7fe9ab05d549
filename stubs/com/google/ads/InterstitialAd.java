// Stand-in for the AdMob SDK's InterstitialAd (an ad service, not rebuilt here): ready once
// loaded, no longer after it is shown; nothing is fetched or drawn.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	private boolean ready = false;

	/**
	 * Ignores both arguments, which the SDK uses.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
	}
}
