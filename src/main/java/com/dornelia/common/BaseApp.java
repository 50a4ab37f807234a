/*
 * Application subclass that loads a native library when the class loads, then passes itself to
 * Helper and Docking in attachBaseContext and to Docking again in onCreate, each after the
 * superclass call.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.brabedex.android.Helper;
import com.valtevio.rhsdk.YDApplication;

public class BaseApp extends YDApplication {

	static {
		// A static initializer, so the library is loaded before any lifecycle callback of this
		// class runs.
		System.loadLibrary(decrypt_string.decrypt(new int[] { 39704, 118, 121, 108, 113, 110, 125, 53, 116, 113, 122 }));
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Helper.init(this);
		Docking.fromApplicationAttachBaseContext(this);
	}

	public void onCreate() {
		super.onCreate();
		Docking.fromApplicationOnCreate(this);
	}
}
