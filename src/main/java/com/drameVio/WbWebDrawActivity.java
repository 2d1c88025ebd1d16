/*
 * Full-screen activity that hosts the shared WbWebDraw page. onCreate takes an optional openUrl
 * from the launching intent and fetches the WbWebDraw. It then measures the display to decide
 * whether the page should extend into the notch area, and opens the page with a listener that
 * turns the page's requests into ad and event calls. The measured decision is replaced by
 * WbLuckyDrawWeb's flag when that flag is 0 or 1. onResume checks the laid-out root height once to
 * show or hide the notch view, and static helpers read system bar sizes and screen sizes.
 */
package com.drameVio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.libAD.utils.AdUtils;
import com.libVigame.VigameLoader;
import com.libVigame.draw.WbWebDraw;
import com.vigame.CoreNative;
import com.vigame.ad.ADNative;
import com.vigame.tj.TJNative;

import java.util.HashMap;
import java.util.Map;

public class WbWebDrawActivity extends Activity {
	
	public String TAG = "WbWebDrawActivity";
	public WbWebDraw webDraw;	
	/**
	 * screenHeight is the full physical height from getRealSize. windowWidth and windowHeight come
	 * from display metrics, which can leave out system decorations such as the navigation bar.
	 */
	public int screenHeight, windowWidth, windowHeight;
	/**
	 * Counts onGlobalLayout callbacks over the activity's life; only the first one acts.
	 */
	public int time = 0;
	public boolean matchNotchScreen = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The hide-navigation and immersive-sticky flags are written to the window attributes
		// before super.onCreate.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getWindow().setAttributes(lp);

		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		// An openUrl query parameter replaces the shared URL. It only reaches the page if no
		// WbWebDraw exists yet, because getWebDraw builds it once.
		if (getIntent() != null) {
			if (getIntent().getData() != null) {
				String openUrl = getIntent().getData().getQueryParameter("openUrl");
				if (!TextUtils.isEmpty(openUrl)) {
					WbLuckyDrawWeb.mUrl = openUrl;
				}
			}
		}
		webDraw = WbLuckyDrawWeb.getInstance(this, WbLuckyDrawWeb.mUrl).getWebDraw();
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point outPoint = new Point();
		display.getRealSize(outPoint);
		Log.i(TAG, "screenHeight1="+outPoint.y);
		screenHeight = outPoint.y;

		Point size = new Point();
		display.getSize(size);
		Log.i(TAG, "screenHeight2="+size.y);
		
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
		windowHeight = dm.heightPixels;
		Log.i(TAG, "has notch:" + webDraw.hasNotchScreen(this) + ",notch height=" + getStatusBarHeight(this));
       	Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		// On API 27 and lower, matching is turned off when the window is shorter than the real
		// screen or the navigation bar is hidden. A notched device whose visible frame spans the
		// full real height turns it back on. Example: real height 2340 and window height 2210 give
		// false, unless there is a notch and the frame height is 2340.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
			if (rect.height() <= windowHeight) {
				if (windowHeight < outPoint.y || !isNavigationBarShow(WbWebDrawActivity.this)) {
					matchNotchScreen = false;
				}
			
				if(webDraw.hasNotchScreen(this) && rect.height() == outPoint.y) {
					matchNotchScreen = true;
				}
			} 
		} else {
			// On newer versions, matching is turned off only when the navigation bar is not shown.
			if (!isNavigationBarShow(WbWebDrawActivity.this)) {
				matchNotchScreen = false;
			}	
		}
		
		// An explicit 1 or 0 from setMatchNotchScreen wins over the measurement; -1 keeps the
		// measured value.
		if (WbLuckyDrawWeb.getInstance(this, WbLuckyDrawWeb.mUrl).getMatchNotchScreen() == 1) {
			matchNotchScreen = true;
		} else if (WbLuckyDrawWeb.getInstance(this, WbLuckyDrawWeb.mUrl).getMatchNotchScreen() == 0) {
			matchNotchScreen = false;
		}
		Log.i(TAG, "windowHeight=" + windowHeight + ",activityHeaight=" + rect.height() + ",isNavigationBarShow=" + isNavigationBarShow(WbWebDrawActivity.this) + ",matchNotchScreen=" + matchNotchScreen);
		webDraw.openWebDraw(WbWebDrawActivity.this, matchNotchScreen, new WbWebDraw.WebDrawListener() {
			
			@Override
			public void onDrawClose() {
				// Clearing the shared WbWebDraw makes the next launch build a new page. The
				// activity then finishes with no transition animation.
				WbLuckyDrawWeb.getInstance(getBaseContext(), WbLuckyDrawWeb.mUrl).onClose();
				finish();
				overridePendingTransition(0, 0);
			}
			
			@Override
			public boolean onIsAdReady(String position) {
				return ADNative.isAdReady(position);
			}
			
			@Override
			public void onOpenAd(String position) {
				// Recording the position lets the shared ad callback pass this ad's result back to
				// the page.
				WbLuckyDrawWeb.getInstance(WbWebDrawActivity.this, WbLuckyDrawWeb.mUrl).positionSet.add(position);
				ADNative.openAd(position);
			}
			
			@Override
			public void onEvent(String eventName, Map<String, String> paramMap) {
				if (paramMap != null && paramMap.size() > 0) {
					// Non-empty parameters are sent along with the event; otherwise only the name
					// is sent.
					TJNative.event(eventName, (HashMap) paramMap);
				} else {
					TJNative.event(eventName);
				}
			}
			
			@Override
			public void closeAd(String paramString) {
				ADNative.closeAd(paramString);
			}

			@Override
			public void openMsgAd(String positionName, int x, int y, int width, int height) {
				WbLuckyDrawWeb.getInstance(WbWebDrawActivity.this, WbLuckyDrawWeb.mUrl).positionSet.add(positionName);
				// The ad is moved down by 40dp in pixels and clipped to the window. Example:
				// windowWidth 1080, x 40 and width 1050 give 80+1050=1130 ≥ 1080, so width becomes
				// 1000, keeping an x margin on both sides.
				int yCoord = y + AdUtils.dip2px(WbWebDrawActivity.this, 40);
				if (yCoord + height >= windowHeight) {
					height = windowHeight - yCoord;
				}
				if (x*2 + width >= windowWidth) {
					width = windowWidth - 2*x;
				}
				Log.i(TAG, positionName + " ,width=" + width + ", height=" + height + ", x=" + x + ", y=" + yCoord);
				ADNative.openAd(positionName, width, height, x, yCoord, 1);
			}
		});
		
		// Runs after openWebDraw has created the page's notch view.
		WbLuckyDrawWeb.getInstance(getBaseContext(), WbLuckyDrawWeb.mUrl).setNotchColor(Color.TRANSPARENT);
		VigameLoader.activityOnCreate(this);
		VigameLoader.setCurrentActivity(WbWebDrawActivity.this);
		CoreNative.init();
	}
		
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		VigameLoader.activityOnDestroy(WbWebDrawActivity.this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		VigameLoader.activityOnPause(WbWebDrawActivity.this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		VigameLoader.activityOnResume(WbWebDrawActivity.this);
		// A listener is added on every resume and removes itself on its first callback. Because
		// time is never reset, only the first layout after the first resume changes the notch
		// view.
		webDraw.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
			@Override
			public void onGlobalLayout() {
				// 在这个回调方法中，视图的宽度和高度已经更新
				time++;
				webDraw.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
				if (time == 1) {					
					int rootViewHeight = webDraw.getRootView().getMeasuredHeight();
					Log.i(TAG, "RootView height=" + rootViewHeight);
					// Example: window 2210 with status bar 80 and a root height of 2130 hides the
					// notch view when matching. A root height equal to the full real height but
					// above the window height shows it.
					if (rootViewHeight > windowHeight && rootViewHeight == screenHeight) {
						webDraw.setNotchViewVisibility(true);
					}

					if (rootViewHeight + getStatusBarHeight(WbWebDrawActivity.this) == windowHeight && matchNotchScreen) {
						webDraw.setNotchViewVisibility(false);
					}
				}
			}
		});
	}
		
	/**
	 * Left empty, so the back key does nothing; the page closes only through onDrawClose.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * 获取虚拟导航栏的高度
	 */
	public static int getNavigationBarHeight(@NonNull Activity activity) {
		// getIdentifier returns 0 when the system has no such dimension, so the method then
		// returns 0.
		int result = 0;
		Resources res = activity.getResources();
		int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusBarHeight(@NonNull Activity activity) {
		int result = 0;
		Resources res = activity.getResources();
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	/**
	 * 获取屏幕的真实尺寸
	 *
	 * @return 屏幕的真实尺寸(单位是像素)
	 */
	public static Point getScreenRealSize(@NonNull Activity activity) {
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		// Before API 17 getRealSize is not used, so the size falls back to getSize, which can
		// exclude decorations.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(point);
		} else {
			display.getSize(point);
		}
		return point;
	}

	/**
	 * 获取屏幕的尺寸
	 *
	 * @return 屏幕的尺寸(单位是像素)
	 */
	public static Point getScreenSize(@NonNull Activity activity) {
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point;
	}

	public static Point getScreenSizeDP(@NonNull Activity activity) {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		// Pixels are divided by density and truncated. Example: 1080 px at density 2.75 gives 392
		// dp.
		final float scale = dm.density;
		return new Point((int) (w / scale), (int) (h / scale));
	}

	/**
	 * 获取当前屏幕的可见区域
	 *
	 * @return Rect
	 */
	public static Rect getScreenVisibleRect(@NonNull Activity activity) {
		Rect outRect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		return outRect;
	}

	/**
	 * 是否有虚拟导航栏
	 */
	public static boolean hasNavigationBar(@NonNull Activity activity) {
		// On API 17 and later, a navigation bar is assumed when the real size and the window size
		// differ in either dimension. Older devices count as having one when they lack both a
		// permanent menu key and a back key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Point screenSize = getScreenSize(activity);
			Point realSize = getScreenRealSize(activity);
			return realSize.y != screenSize.y || realSize.x != screenSize.x;
		} else {
			boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
			boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			return !menu && !back;
		}
	}

	/**
	 * 判断虚拟导航栏是否显示
	 */
	public static boolean isNavigationBarShow(@NonNull Activity activity) {
		boolean hasNavigationBar = hasNavigationBar(activity);
		if (!hasNavigationBar) {
			return false;
		}
		boolean result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Point screenSize = getScreenSize(activity);
			Point realSize = getScreenRealSize(activity);
			Rect rect = getScreenVisibleRect(activity);
			// Example: real height 2340, window height 2210 and visible bottom 2210 give true. A
			// visible bottom reaching 2340 gives false.
			result = (rect.bottom != realSize.y && realSize.y != screenSize.y);
		} else {
			boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
			boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			result = !menu && !back;
		}
		return result;
	}
}
