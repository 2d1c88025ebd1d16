/*
 * Robolectric tests of IconDrawActivity as IconAd opens it. open optionally registers a listener,
 * starts the draw, and builds the activity from the intent IconAd sent. The tests then act as the
 * page by calling the WebView's Bridge. They check three things: page calls reach the app's
 * IconAd.AdListener in order, message ads share one container placed at the latest rectangle, and
 * a missing listener makes page calls throw.
 */
package com.fenvirix.appunion.sdk.nativemsg.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.draraLia.API.R;
import com.libVigame.draw.WbWebDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IconDrawActivityTest {
    private static final String PAGE = "https://draw.test/icon.html";

    /** Records each call it gets; a message ad puts one view in its container. */
    static class RecordingListener implements IconAd.AdListener {
        final List<String> calls = new ArrayList<>();

        public void closeAd(String traceId) { calls.add("closeAd " + traceId); }
        public void onDrawClose() { calls.add("onDrawClose"); }
        public void onEvent(String eventCode, Map<String, String> eventData) { calls.add("onEvent " + eventCode + " " + eventData); }
        /**
         * Returns true so the test can see the answer come back to the page.
         */
        public boolean isAdReady() { calls.add("isAdReady"); return true; }
        public void openAd(String traceId) { calls.add("openAd " + traceId); }
        public void openMsgAd(String traceId, ViewGroup container) {
            calls.add("openMsgAd " + traceId);
            // Adding a child lets the test count how many message ads the container holds.
            container.addView(new View(container.getContext()));
        }
    }

    private IconDrawActivity open(IconAd.AdListener listener) {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        IconAd iconAd = new IconAd(app);
        // With null, the map gets no entry for this IconAd. withoutAListenerPageCallsThrow covers
        // that case.
        if (listener != null) {
            iconAd.setAdListener(listener);
        }
        iconAd.openDraw(PAGE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent carries the hashCode and openUrl extras that openDraw set, and the activity
        // reads them.
        return Robolectric.buildActivity(IconDrawActivity.class, intent).setup().get();
    }

    private static WbWebDraw.Bridge page(Activity activity) {
        WebView webView = activity.findViewById(R.id.vigame_webview);
        // Also checks that the openUrl extra was loaded into the WebView.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        return (WbWebDraw.Bridge) shadowOf(webView).getJavascriptInterface(WbWebDraw.JS_NAME);
    }

    @Test
    public void pageCallsReachTheAppsListenerAndCloseTheScreen() {
        RecordingListener listener = new RecordingListener();
        IconDrawActivity activity = open(listener);
        WbWebDraw.Bridge page = page(activity);
        // isAdReady answers on the calling thread, so it is recorded before the posted calls run
        // at idle.
        assertTrue(page.isAdReady("t1"));
        page.openAd("t1");
        page.closeAd("t1");
        // The JSON parameters arrive as the map {slot=2}, with the value kept as text.
        page.onEvent("icon_show", "{\"slot\":\"2\"}");
        page.closeDraw();
        shadowOf(Looper.getMainLooper()).idle();
        // The posted calls ran in the order the page made them.
        assertEquals("[isAdReady, openAd t1, closeAd t1, onEvent icon_show {slot=2}, onDrawClose]", listener.calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageAdsGetTheContainerAtTheirRectangleUntilTheyClose() {
        RecordingListener listener = new RecordingListener();
        IconDrawActivity activity = open(listener);
        WbWebDraw.Bridge page = page(activity);
        page.openMsgAd("m1", 10, 20, 300, 100);
        // A second message ad moves the single container to the new rectangle, 30,40 at 200 by 80,
        // and both ads' views stay in it.
        page.openMsgAd("m2", 30, 40, 200, 80);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.mMsgContainer.getLayoutParams();
        // The container sits in the activity's content frame, so its margins position it relative
        // to that frame.
        assertEquals(activity.findViewById(android.R.id.content), activity.mMsgContainer.getParent());
        assertEquals("[30, 40, 200, 80]", "[" + lp.leftMargin + ", " + lp.topMargin + ", " + lp.width + ", " + lp.height + "]");
        assertEquals(2, activity.mMsgContainer.getChildCount());

        // closeAd for a trace id that no message ad uses leaves the container alone.
        page.closeAd("other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mMsgContainer.getChildCount());
        // Closing m2 empties the whole container, m1's view included.
        page.closeAd("m2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mMsgContainer.getChildCount());
    }

    @Test
    public void withoutAListenerPageCallsThrow() {
        WbWebDraw.Bridge page = page(open(null));
        // isAdReady runs directly, so it throws at the call. Posted calls throw only when the
        // looper runs them.
        assertThrows(RuntimeException.class, () -> page.isAdReady("t1"));
        page.openAd("t1");
        assertThrows(RuntimeException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
