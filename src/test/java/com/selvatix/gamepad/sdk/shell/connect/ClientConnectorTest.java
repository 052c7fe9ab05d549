/*
 * Robolectric test of ClientConnector's path lookup. It checks the obb fallback under external
 * storage while the remote connector has no answer. It then checks that once the remote answers,
 * each answer is kept after the properties are cleared.
 */
package com.selvatix.gamepad.sdk.shell.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientConnectorTest {

	/**
	 * Clears what the remote stub answers, so no other test sees these paths set.
	 */
	@After
	public void tearDown() {
		System.clearProperty("kyx.datapackage");
		System.clearProperty("kyx.assets");
	}

	// The kept paths live for the JVM and Robolectric keeps the class loaded, so the cases run in order here.
	@Test
	public void pathsFromRemoteOrExternalStorage() {
		Application app = RuntimeEnvironment.getApplication();
		ClientConnector.setContext(app);
		ClientConnector.setAssets(app.getAssets());

		// Storage is not yet reported mounted and the remote has no answer, so both paths are
		// null.
		assertNull(ClientConnector.getDatapackagePath());
		assertNull(ClientConnector.getAssetsPath());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String external = Environment.getExternalStorageDirectory().getAbsolutePath();
		String pkg = app.getPackageName();
		assertEquals("com.selvatix.gamepad.sdk.shell", pkg);
		// The datapackage fallback uses lower-case android/obb while the assets path uses
		// Android/obb and ends in the package name plus .obb.
		assertEquals(external + "/android/obb/" + pkg + "/", ClientConnector.getDatapackagePath());
		assertEquals(external + "/Android/obb/" + pkg + "/" + pkg + ".obb", ClientConnector.getAssetsPath());

		// The fallback was not kept, so the remote is asked again; each answer is kept apart.
		System.setProperty("kyx.datapackage", "/sdcard/kyx");
		// The remote's datapackage answer gets /kyx_demo appended, while the assets answer is
		// returned as it came.
		assertEquals("/sdcard/kyx/kyx_demo", ClientConnector.getDatapackagePath());
		System.setProperty("kyx.assets", "/sdcard/kyx/main.obb");
		assertEquals("/sdcard/kyx/main.obb", ClientConnector.getAssetsPath());
		// Clearing the properties does not bring the fallback back, because both remote answers
		// were kept.
		tearDown();
		assertEquals("/sdcard/kyx/kyx_demo", ClientConnector.getDatapackagePath());
		assertEquals("/sdcard/kyx/main.obb", ClientConnector.getAssetsPath());
	}
}
