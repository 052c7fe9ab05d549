// Stand-in for the AdMob SDK's AdRequest (an ad service, not rebuilt here): holds the test
// devices a request names; nothing is sent anywhere.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	final Set<String> testDevices = new HashSet<String>();

	public AdRequest addTestDevice(String device) {
		testDevices.add(device);
		return this;
	}
}
