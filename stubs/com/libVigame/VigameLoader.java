package com.libVigame;

import android.app.Activity;

/**
 * Stand-in for the host game SDK's loader: the activity lifecycle calls it takes, with no SDK behind
 * them.
 */
public class VigameLoader {
	public static void activityOnCreate(Activity activity) {
	}

	public static void setCurrentActivity(Activity activity) {
	}

	public static void activityOnPause(Activity activity) {
	}

	public static void activityOnResume(Activity activity) {
	}

	public static void activityOnDestroy(Activity activity) {
	}
}
