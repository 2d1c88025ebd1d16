package com.libAD;

/**
 * Stand-in for the host game SDK's ad manager: only the callback type that its ad service reports
 * results through.
 */
public class ADManager {

	public interface AdParamCallback {
		void onOpenResult(ADParam adParam, int result);

		void onClicked(ADParam adParam);

		void onStatusChanged(ADParam adParam, int status);

		void onRequestAddGameCoin(ADParam adParam, int apiType, int addCoin, String deductCoinAction);
	}
}
