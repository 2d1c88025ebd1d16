/*
 * Loads banners through BannerAd from a folder of JSON placements under stubs/ads, reached through
 * a file: server url, and records the listener's callbacks as a list of event names. Loading runs
 * on a real background thread, so load polls the main looper until the first callback arrives. The
 * tests then check the filled view, its show, click and close callbacks, and which placements
 * fail.
 */
package com.fenvirix.appunion.sdk.nativemsg.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draraLia.API.R;
import com.fenvirix.appunion.sdk.VigameUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private Activity app;
    private final List<String> events = new ArrayList<>();
    private View banner;

    private final BannerAd.BannerListener listener = new BannerAd.BannerListener() {
        public void onBannerLoaded(View bannerView) { banner = bannerView; events.add("loaded"); }
        public void onBannerLoadFail(String error) { events.add("fail"); }
        public void onBannerClicked() { events.add("clicked"); }
        public void onBannerShow() { events.add("show"); }
        public void onBannerClose() { events.add("close"); }
    };

    @Before
    public void setUp() {
        // A file: url makes the loader read placements from stubs/ads on disk. The path is
        // relative to the directory the tests run in.
        VigameUtils.mAdServerUrl = "file:" + new File("stubs/ads").getAbsolutePath();
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Loads the placement and waits, a few seconds at most, for the banner's first answer. */
    private void load(String placementId) throws InterruptedException {
        events.clear();
        new BannerAd(app, placementId).loadAd(listener);
        // Up to 500 rounds of 10 ms, about five seconds in all. Each round runs the posted
        // main-thread work, which Robolectric's main looper does not run on its own.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bannerPlacementFillsTheViewThatCanBeShownClickedAndClosed() throws InterruptedException {
        load("banner");
        assertEquals("[loaded]", events.toString());
        assertEquals("Lucky Garden", ((TextView) banner.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Grow flowers, win seeds every day", ((TextView) banner.findViewById(R.id.tv_desc)).getText().toString());
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) banner.findViewById(R.id.img_icon)).getDrawable();
        // 64 is the width of the icon picture, which shows the icon was downloaded and decoded
        // into the view.
        assertEquals(64, icon.getBitmap().getWidth());
        assertNotNull(((ImageView) banner.findViewById(R.id.img_logo)).getDrawable());

        FrameLayout parent = new FrameLayout(app);
        app.setContentView(parent);
        // Attaching the banner to a window is what reports show, so show comes after loaded in the
        // expected list.
        parent.addView(banner);
        banner.performClick();
        // The click opens the ad's click url as the next started activity.
        assertEquals("https://example.com/lucky-garden", shadowOf(app).getNextStartedActivity().getDataString());
        banner.findViewById(R.id.img_close).performClick();
        // The close button takes the banner out of its parent and reports close.
        assertNull(banner.getParent());
        assertEquals("[loaded, show, clicked, close]", events.toString());
    }

    @Test
    public void placementsWithNoBannerAndAnAddressWithNoServerFail() throws InterruptedException {
        // Each of these ids must end in a single fail callback and no loaded.
        for (String placementId : new String[] {"empty", "plaque", "missing"}) {
            load(placementId);
            assertEquals(placementId, "[fail]", events.toString());
        }
        // Nothing normally listens on port 1 of the loopback address, so the connection is refused
        // and the load fails.
        VigameUtils.mAdServerUrl = "http://127.0.0.1:1";
        load("banner");
        assertEquals("[fail]", events.toString());
    }
}
