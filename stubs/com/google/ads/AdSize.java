// Stand-in for the AdMob SDK's AdSize (an ad service, not rebuilt here): a banner size in dp.
package com.google.ads;

public class AdSize {

	// The screen's width, 50 dp high.
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
