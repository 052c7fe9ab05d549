/*
 * Resolves two storage paths by reflectively calling static methods of a remote connector class
 * and caching any non-empty result in static fields. If that class or call yields nothing and
 * external storage is mounted, a path is built under the app's obb directory from the stored
 * Context's package name. setContext must run before a fallback path is built, and setAssets
 * before getDatapackagePath so that getSuffix can read its asset. The data path also gets a slash
 * and the first line of that asset appended.
 */
package com.selvatix.gamepad.sdk.shell.connect;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ClientConnector {

	/**
	 * Set by setAssets; only getSuffix reads it.
	 */
	private static AssetManager ASSETS = null;
	private static String PATH = null;
	private static String ASSETS_PATH = null;
	/**
	 * Set by setContext; only read when a fallback path is built.
	 */
	private static Context CONTEXT = null;

	/**
	 * Once PATH is filled, it is returned without asking the remote class again; getAssetsPath
	 * keeps its own in ASSETS_PATH. A fallback path is returned but never stored, so the lookup
	 * is retried on every call.
	 */
	public static String getDatapackagePath() {
		if (TextUtils.isEmpty(PATH)) {
			try {
				Log.i("suwan_connect", "class forname");
				// 通过包名字符串获取class对象(这种方法不需要手动导入包)
				Class<?> clz = Class.forName("com.selvatix.gamepad.sdk.remote.KYXClientConnector");

				// 通过clz的class对象求得method(方法的名称，方法的参数【参数是class类型】)
				Log.i("suwan_connect", "getMethod");
				Method method = clz.getMethod("getDatapackagePath");
				// 静态方法, 无需实例
				Log.i("suwan_connect", "invoke");
				// Any failure here, such as a missing class or method or a non-String result, is
				// caught below and leaves PATH unchanged, so the fallback applies.
				PATH = (String) method.invoke(null);
				if (!TextUtils.isEmpty(PATH)) {
					// Example: a remote value of /data/x with suffix line abc gives /data/x/abc,
					// while an empty suffix gives /data/x/.
					PATH = PATH + "/" + getSuffix();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(PATH)) {
			String state = Environment.getExternalStorageState();
			// When storage is not mounted, the empty or null PATH is returned as is.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/obb/" + CONTEXT.getPackageName() + "/";
				Log.i("kyx_path_nomarket", "path:" + path);
				return path;
			}
		}
		return PATH;
	}

	public static String getAssetsPath() {

		if (TextUtils.isEmpty(ASSETS_PATH)) {
			try {
				Log.i("suwan_connect", "class forname");
				// 通过包名字符串获取class对象(这种方法不需要手动导入包)
				Class<?> clz = Class.forName("com.selvatix.gamepad.sdk.remote.KYXClientConnector");

				// 通过clz的class对象求得method(方法的名称，方法的参数【参数是class类型】)
				Log.i("suwan_connect", "getMethod");
				Method method = clz.getMethod("getAssetsPath");
				// 静态方法, 无需实例
				Log.i("suwan_connect", "invoke");
				// Unlike the data path, no suffix is appended here.
				ASSETS_PATH = (String) method.invoke(null);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(ASSETS_PATH)) {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				// Example: package com.a.b gives <storage>/Android/obb/com.a.b/com.a.b.obb.
				return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + CONTEXT.getPackageName() + "/" + CONTEXT.getPackageName()
						+ ".obb";
			}
		}
		return ASSETS_PATH;
	}

	public static void setContext(Context context) {
		ClientConnector.CONTEXT = context;
	}

	public static void setAssets(AssetManager assets) {
		ClientConnector.ASSETS = assets;
	}

	private static String getSuffix() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(ASSETS.open("kyx_gamesuffix"), "UTF-8"));
			// Only the first line is used, and readLine returns null for an empty asset.
			return reader.readLine();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when opening or reading the asset throws, including when ASSETS was never set.
		return "";
	}
}
