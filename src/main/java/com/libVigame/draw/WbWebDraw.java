/*
 * Builds a draw screen inside a given activity. openWebDraw may switch the window to short-edges
 * cutout mode. It inflates a layout with a notch strip, sized to the status bar, above a WebView
 * with JavaScript enabled, and registers a Bridge on it. Page calls come in on the WebView's
 * thread through Bridge, and all of them except isAdReady are posted to the main thread before
 * they reach the WebDrawListener. returnAdResult goes the other way and posts a script call into
 * the page. mNotchView and mWebView exist only after openWebDraw, so the notch setters need it to
 * run first.
 */
package com.libVigame.draw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draraLia.API.R;
import com.drameVio.WbWebDrawActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The web draw that a draw activity shows: a notch view above a WebView whose page talks to the app
 * through the JavaScript interface named {@link #JS_NAME}.
 */
public class WbWebDraw {

	/**
	 * The name the page sees the bridge under, for example window.WbWebDraw.openAd("video").
	 */
	public static final String JS_NAME = "WbWebDraw";
	/** The page's function that receives an ad result: returnAdResult(type, result, positionName). */
	public static final String JS_AD_RESULT = "returnAdResult";

	public Context mContext;
	public String mUrl;
	public View mRootView;
	public View mNotchView;
	public WebView mWebView;
	/**
	 * Main-thread handler that both Bridge and returnAdResult post through.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public WbWebDraw(Context context) {
		this(context, null);
	}

	public WbWebDraw(Context context, String url) {
		mContext = context;
		mUrl = url;
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public void openWebDraw(Activity activity, boolean matchNotchScreen, final WebDrawListener listener) {
		// The page may lay out into the cutout, unless the activity chose a cutout mode itself.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The SDK_INT check is needed because layoutInDisplayCutoutMode exists only from API 28
		// (P).
		if (matchNotchScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
				&& lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}
		mRootView = LayoutInflater.from(activity).inflate(R.layout.wb_web_draw_layout, null);
		mNotchView = mRootView.findViewById(R.id.fl_Notch);
		// The strip is as tall as the status bar, so when it shows, the page starts below the bar.
		mNotchView.getLayoutParams().height = WbWebDrawActivity.getStatusBarHeight(activity);
		setNotchViewVisibility(matchNotchScreen);
		activity.setContentView(mRootView);

		mWebView = mRootView.findViewById(R.id.vigame_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
		// Each call adds a new Bridge holding this listener. The page only sees an interface after
		// a page load, so it is added before loadUrl.
		mWebView.addJavascriptInterface(new Bridge(listener), JS_NAME);
		// A null mUrl leaves the WebView with nothing loaded.
		if (mUrl != null) {
			mWebView.loadUrl(mUrl);
		}
	}

	public View getRootView() {
		return mRootView;
	}

	public void setNotchViewVisibility(boolean visible) {
		// Precondition: openWebDraw has run. Before that, mNotchView is null and this throws
		// NullPointerException; the same holds for setNotchViewColor.
		mNotchView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setNotchViewColor(int color) {
		mNotchView.setBackgroundColor(color);
	}

	/** True where the display reports a cutout (API 28+); false where none is known. */
	public boolean hasNotchScreen(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return false;
		}
		// getRootWindowInsets is null until the decor view is attached, so a call made before the
		// window shows returns false.
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		return insets != null && insets.getDisplayCutout() != null;
	}

	/** Hands an ad result to the page's {@link #JS_AD_RESULT} function. */
	public void returnAdResult(String type, int result, String positionName) {
		// JSONObject.quote turns the strings into quoted, escaped literals. For example, type
		// "ad", result 1 and position "video" give returnAdResult("ad",1,"video").
		final String script = JS_AD_RESULT + "(" + JSONObject.quote(type) + "," + result + ","
				+ JSONObject.quote(positionName) + ")";
		// Posted so this may be called from any thread, while evaluateJavascript runs on the main
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Null before openWebDraw, in which case the result is dropped.
				if (mWebView != null) {
					mWebView.evaluateJavascript(script, null);
				}
			}
		});
	}

	/** The page's calls. WebView runs them on its own thread; they reach the listener on the main thread. */
	public class Bridge {
		private final WebDrawListener listener;

		Bridge(WebDrawListener listener) {
			this.listener = listener;
		}

		@JavascriptInterface
		public boolean isAdReady(String position) {
			// Not posted: the page needs the answer as this call's return value. The listener
			// therefore runs on the WebView's thread.
			return listener.onIsAdReady(position);
		}

		@JavascriptInterface
		public void openAd(final String position) {
			// Posting makes each of these calls reach the listener on the main thread, in the
			// order the page made them.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onOpenAd(position);
				}
			});
		}

		@JavascriptInterface
		public void closeAd(final String position) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.closeAd(position);
				}
			});
		}

		@JavascriptInterface
		public void openMsgAd(final String position, final int x, final int y, final int width, final int height) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.openMsgAd(position, x, y, width, height);
				}
			});
		}

		@JavascriptInterface
		public void onEvent(String eventName) {
			// The one-argument form gives the listener an empty map, not null.
			onEvent(eventName, null);
		}

		/** params: a JSON object of the event's parameters. */
		@JavascriptInterface
		public void onEvent(final String eventName, String params) {
			// Parsed here on the WebView thread, so the posted Runnable only forwards a finished
			// map.
			final HashMap<String, String> paramMap = new HashMap<String, String>();
			if (params != null) {
				try {
					JSONObject json = new JSONObject(params);
					for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
						String key = keys.next();
						// optString turns every value into text. For example, {"n":2} gives n
						// mapped to the string "2", and a nested object becomes its JSON text.
						paramMap.put(key, json.optString(key));
					}
				} catch (JSONException e) {
					// Unreadable parameters: the event goes without them.
				}
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onEvent(eventName, paramMap);
				}
			});
		}

		@JavascriptInterface
		public void closeDraw() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onDrawClose();
				}
			});
		}
	}

	/**
	 * What the page can ask of the app. onIsAdReady is the only method called off the main thread.
	 */
	public interface WebDrawListener {
		void onDrawClose();

		boolean onIsAdReady(String position);

		void onOpenAd(String position);

		void onEvent(String eventName, Map<String, String> paramMap);

		void closeAd(String position);

		void openMsgAd(String positionName, int x, int y, int width, int height);
	}
}
