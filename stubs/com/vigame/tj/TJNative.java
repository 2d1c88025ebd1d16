/*
 * Events only go to the Android info log.
 */
package com.vigame.tj;

import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the host game SDK's analytics service: it logs each event under the tag "TJNative".
 */
public class TJNative {
	private static final String TAG = "TJNative";

	public static void event(String eventName) {
		Log.i(TAG, eventName);
	}

	public static void event(String eventName, HashMap<String, String> params) {
		Log.i(TAG, eventName + " " + params);
	}
}
