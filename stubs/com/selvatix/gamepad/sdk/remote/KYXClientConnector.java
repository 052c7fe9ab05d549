// Stand-in for the platform's remote connector that ClientConnector loads by reflection: it
// answers the system properties kyx.datapackage and kyx.assets, null when they are unset.
package com.selvatix.gamepad.sdk.remote;

public class KYXClientConnector {

	public static String getDatapackagePath() {
		return System.getProperty("kyx.datapackage");
	}

	public static String getAssetsPath() {
		return System.getProperty("kyx.assets");
	}
}
