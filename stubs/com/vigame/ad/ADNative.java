package com.vigame.ad;

import com.libAD.ADManager;
import com.libAD.ADParam;

/**
 * Stand-in for the host game SDK's ad service. This machine has no ads: none is ever ready, and
 * every open reports a failure at once to the result callback.
 */
public class ADNative {
	private static ADManager.AdParamCallback sAdResultCallback;

	public static void setAdResultCallback(ADManager.AdParamCallback callback) {
		sAdResultCallback = callback;
	}

	public static boolean isAdReady(String position) {
		return false;
	}

	public static void openAd(String position) {
		reportFailure(new ADParam(position, "ad"));
	}

	public static void openAd(String position, int width, int height, int x, int y, int style) {
		reportFailure(new ADParam(position, "msg"));
	}

	public static void closeAd(String position) {
		// No ad was opened, so there is nothing to close.
	}

	private static void reportFailure(ADParam adParam) {
		if (sAdResultCallback != null) {
			sAdResultCallback.onOpenResult(adParam, ADParam.AD_RESULT_FAIL);
		}
	}
}
