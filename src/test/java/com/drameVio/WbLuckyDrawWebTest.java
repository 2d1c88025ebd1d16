/*
 * Robolectric tests of the lucky-draw flow. WbLuckyDrawWeb.getInstance(...).openDrawWeb() asks for
 * a WbWebDrawActivity. Each test builds that activity from the recorded intent, then drives it
 * through the Bridge the WebView holds, the way the page would. Ad calls land in the ADNative
 * stub, and analytics calls show up as log lines that ShadowLog checks.
 */
package com.drameVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.draraLia.API.R;
import com.libVigame.draw.WbWebDraw;
import com.vigame.ad.ADNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WbLuckyDrawWebTest {
	private static final String PAGE = "https://draw.test/lucky.html";
	private Activity app;

	@Before
	public void setUp() {
		// These are static, so they are reset before every test to keep one test's draw from
		// carrying into the next.
		WbLuckyDrawWeb.instance = null;
		WbLuckyDrawWeb.mUrl = null;
		WbLuckyDrawWeb.mMatchNotchScreen = -1;
		app = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Opens the draw as an app does and starts the activity that openDrawWeb asked for. */
	private WbWebDrawActivity openDraw(Uri data) {
		WbLuckyDrawWeb.getInstance(app, PAGE).openDrawWeb();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(WbWebDrawActivity.class.getName(), intent.getComponent().getClassName());
		// The data uri is set on the same intent, so a test can add an openUrl query next to what
		// openDrawWeb put there.
		WbWebDrawActivity activity = Robolectric.buildActivity(WbWebDrawActivity.class, intent.setData(data)).setup().get();
		// Runs main-looper tasks posted while the activity was set up, so the draw is fully built
		// before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static WebView webView(Activity activity) {
		return activity.findViewById(R.id.vigame_webview);
	}

	private static WbWebDraw.Bridge page(Activity activity) {
		// Robolectric's shadow keeps the object given to addJavascriptInterface. Tests call the
		// page's methods on it directly, but on the test thread.
		return (WbWebDraw.Bridge) shadowOf(webView(activity)).getJavascriptInterface(WbWebDraw.JS_NAME);
	}

	@Test
	public void openDrawWebShowsTheUrlOrTheIntentsOpenUrl() {
		WbWebDrawActivity activity = openDraw(null);
		assertEquals(PAGE, shadowOf(webView(activity)).getLastLoadedUrl());
		assertTrue(webView(activity).getSettings().getJavaScriptEnabled());

		// Closed first, so the second openDraw builds a fresh activity and WebView.
		WbLuckyDrawWeb.getInstance(app, null).onClose();
		// The url-encoded openUrl parameter replaces PAGE as the loaded address.
		activity = openDraw(Uri.parse("app://draw?openUrl=https%3A%2F%2Fdraw.test%2Fother.html"));
		assertEquals("https://draw.test/other.html", shadowOf(webView(activity)).getLastLoadedUrl());
	}

	@Test
	public void notchViewFollowsTheFitAndTheColour() {
		View notch = openDraw(null).findViewById(R.id.fl_Notch);
		assertEquals("no navigation bar shows here, so the page takes the whole screen", View.GONE, notch.getVisibility());

		WbLuckyDrawWeb.getInstance(app, null).onClose();
		// Set between two draws, so the next openDraw shows the notch strip.
		WbLuckyDrawWeb.getInstance(app, null).setMatchNotchScreen(true);
		WbWebDrawActivity activity = openDraw(null);
		notch = activity.findViewById(R.id.fl_Notch);
		assertEquals(View.VISIBLE, notch.getVisibility());
		assertEquals(WbWebDrawActivity.getStatusBarHeight(activity), notch.getLayoutParams().height);
		// A newly shown strip is transparent. setNotchColor then repaints the live view without
		// reopening the draw.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) notch.getBackground()).getColor());
		WbLuckyDrawWeb.getInstance(app, null).setNotchColor(Color.RED);
		assertEquals(Color.RED, ((ColorDrawable) notch.getBackground()).getColor());
	}

	@Test
	public void pageCallsReachTheAdAndAnalyticsServicesAndCloseTheDraw() {
		WbWebDrawActivity activity = openDraw(null);
		WbWebDraw.Bridge page = page(activity);
		// The ADNative stub never has an ad ready, so the page is told false.
		assertFalse(page.isAdReady("video"));

		ShadowLog.clear();
		page.onEvent("draw_open");
		page.onEvent("draw_win", "{\"prize\":\"coins\"}");
		// A width of 5000 is wider than the test window. The expected log shows it capped at
		// windowWidth - 20 for x = 10, while the height of 50 passes through unchanged.
		page.openMsgAd("msg", 10, 20, 5000, 50);
		// The bridge calls only posted work, and idle runs that work so the log lines exist.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("draw_open", ShadowLog.getLogsForTag("TJNative").get(0).msg);
		assertEquals("draw_win {prize=coins}", ShadowLog.getLogsForTag("TJNative").get(1).msg);
		String msgAd = "msg ,width=" + (activity.windowWidth - 20) + ", height=50";
		assertTrue(ShadowLog.getLogsForTag(activity.TAG).stream().anyMatch(log -> log.msg.startsWith(msgAd)));

		WbWebDraw draw = WbLuckyDrawWeb.getInstance(app, null).getWebDraw();
		page.closeDraw();
		shadowOf(Looper.getMainLooper()).idle();
		// closeDraw finishes the activity, and the instance then hands out a different WbWebDraw.
		assertTrue(activity.isFinishing());
		assertNotSame(draw, WbLuckyDrawWeb.getInstance(app, null).getWebDraw());
	}

	@Test
	public void adResultsReachThePageOnlyForPositionsItOpened() {
		WbWebDrawActivity activity = openDraw(null);
		// With the stub, opening fails at once and the result reaches the page as
		// returnAdResult("ad",1,"video"). The 1 is ADParam.AD_RESULT_FAIL.
		page(activity).openAd("video");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("returnAdResult(\"ad\",1,\"video\")", shadowOf(webView(activity)).getLastEvaluatedJavascript());

		// After closeAd for video, a failure for banner, a position the page never opened, must
		// not reach the page. The last script is therefore still the video one.
		page(activity).closeAd("video");
		ADNative.openAd("banner");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("returnAdResult(\"ad\",1,\"video\")", shadowOf(webView(activity)).getLastEvaluatedJavascript());
	}
}
