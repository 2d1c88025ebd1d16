/*
 * Keeps one shared instance that launches the web draw activity, lazily builds a single WbWebDraw
 * and forwards ad open results back to it. getInstance creates the instance on its first call and
 * replaces the static URL whenever a non-empty one is given. getWebDraw then builds the WbWebDraw
 * from that URL. Positions that the activity adds to positionSet decide which ad results are
 * forwarded, and onClose drops the WbWebDraw so the next getWebDraw call builds a new one.
 */
package com.drameVio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.libAD.ADManager;
import com.libAD.ADParam;
import com.libVigame.draw.WbWebDraw;
import com.vigame.ad.ADNative;

import java.util.HashSet;

public class WbLuckyDrawWeb {

	public Context mContext;
	public WbWebDraw mWebDraw;
	public static String mUrl;
	/**
	 * -1 means no choice has been made; setMatchNotchScreen stores 1 or 0, which then overrides
	 * the activity's own notch measurement.
	 */
	public static int mMatchNotchScreen = -1;

	public HashSet<String> positionSet;

	public WbLuckyDrawWeb() {
	}

	public WbLuckyDrawWeb(Context context) {
		mContext = context;
		positionSet = new HashSet<String>();
		// Only open results for positions recorded in positionSet are forwarded, and only while a
		// WbWebDraw exists; all other results are ignored.
		ADNative.setAdResultCallback(new ADManager.AdParamCallback() {
			@Override
			public void onOpenResult(ADParam adParam, int result) {
				String strPosition = adParam.getPositionName();
				if (positionSet.contains(strPosition) && mWebDraw != null) {
					mWebDraw.returnAdResult(adParam.getType(), result, adParam.getPositionName());
				}
			}

			@Override
			public void onClicked(ADParam adParam) {
			}

			@Override
			public void onStatusChanged(ADParam adParam, int status) {
			}

			@Override
			public void onRequestAddGameCoin(ADParam adParam, int apiType, int addCoin, String deductCoinAction) {
			
			}
		});
	}

	public static WbLuckyDrawWeb instance;
	/**
	 * The context is used only when the instance is first created, so later callers keep the first
	 * context. A null or empty url leaves the previous mUrl in place.
	 */
	public static WbLuckyDrawWeb getInstance(Context context, String url) {
		if (instance == null) instance = new WbLuckyDrawWeb(context);
		if (!TextUtils.isEmpty(url)) mUrl = url;
		return instance;
	}

	public int getMatchNotchScreen(){
		return mMatchNotchScreen;
	}

	public void setNotchColor(int color) {
		// Needs getWebDraw to have built mWebDraw first.
		mWebDraw.setNotchViewColor(color);
	}

	public void openDrawWeb() {
		Intent intent = new Intent(mContext, WbWebDrawActivity.class);
		mContext.startActivity(intent);		
	}

	public void setMatchNotchScreen(boolean isMatch){
		if (isMatch) {
			mMatchNotchScreen = 1;
		} else {
			mMatchNotchScreen = 0;
		}
	}

	public WbWebDraw getWebDraw(){
		if (mWebDraw == null) {
			// mUrl is read only here, so a new URL has no effect on an existing WbWebDraw until
			// onClose clears it.
			if (mUrl != null) {
				mWebDraw = new WbWebDraw(mContext, mUrl);
			} else {
				mWebDraw = new WbWebDraw(mContext);
			}
		}
		return mWebDraw;
	}

	public void onClose() {
		mWebDraw = null;
	}
}
