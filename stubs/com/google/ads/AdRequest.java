// Stand-in for the AdMob SDK's AdRequest (an ad service, not rebuilt here): nothing is sent
// anywhere, so the test devices it names change nothing.
package com.google.ads;

public class AdRequest {

	public AdRequest addTestDevice(String device) {
		return this;
	}
}
