/*
 * Fetches a placement's JSON file from the configured server on a background thread and turns up
 * to count entries into NativeData objects. It reports the result on the main thread. loadAd
 * starts the thread. readAds does the blocking work of reading, parsing and downloading each ad's
 * logo. resolve makes each url field absolute against the JSON file's own url. A caught failure
 * becomes a text reason for loadFailed.
 */
package com.fenvirix.appunion.sdk.nativemsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvirix.appunion.sdk.PictureLoader;
import com.fenvirix.appunion.sdk.VigameUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a placement's native ads from the ad server at VigameUtils.mAdServerUrl, which holds one
 * JSON array of ads a placement in &lt;placementId&gt;.json. Urls in an ad resolve against that file.
 */
public class NativeAd {
    public Context mContext;
    public String placementId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NativeAd(Context context, String placementId) {
        this.mContext = context;
        this.placementId = placementId;
    }

    /**
     * Reads at most count ads off the main thread, with each ad's logo, and answers on the main
     * thread.
     */
    public void loadAd(final int count, final NativeAdLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NativeData> ads = null;
                String error = null;
                try {
                    ads = readAds(count);
                } catch (FileNotFoundException e) {
                    // Caught ahead of IOException, which it extends. A file: or http url whose
                    // placement file is absent fails this way.
                    error = "Placement not found: " + placementId;
                } catch (IOException e) {
                    // Any other read failure ends up here, including a malformed url. For example,
                    // a null mAdServerUrl builds "null/banner.json", which has no protocol and
                    // throws MalformedURLException.
                    error = "Ad server unreachable: " + e;
                } catch (JSONException e) {
                    // Raised when the text is not a JSON array, or when one of its elements is not
                    // an object.
                    error = "Placement not readable: " + e.getMessage();
                }
                // Copied into finals so the posted Runnable can capture them. ads stays null
                // whenever reason is set.
                final List<NativeData> result = ads;
                final String reason = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The branch depends only on reason, so an empty list still counts as a
                        // success.
                        if (reason == null) {
                            listener.loadSuccess(result);
                        } else {
                            listener.loadFailed(reason);
                        }
                    }
                });
            }
        }).start();
    }

    private List<NativeData> readAds(int count) throws IOException, JSONException {
        // Example: with mAdServerUrl "file:/data/ads" and placement "banner", this reads
        // file:/data/ads/banner.json.
        URL url = new URL(VigameUtils.mAdServerUrl + "/" + placementId + ".json");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = url.openStream()) {
            byte[] buffer = new byte[4096];
            // Copies until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        }
        // The whole body is decoded as UTF-8 in one step after reading ends. A multi-byte
        // character split across two reads therefore stays intact.
        JSONArray array = new JSONArray(text.toString("UTF-8"));
        List<NativeData> ads = new ArrayList<>();
        // Stops at whichever limit comes first. For example, 5 entries with count 3 give 3 ads,
        // and a count of 0 or less gives an empty list.
        for (int i = 0; i < array.length() && i < count; i++) {
            JSONObject ad = array.getJSONObject(i);
            // Absent title and desc stay null because of the null fallback. renderType has no such
            // fallback, so it is never null. The logo is downloaded here, one ad at a time on the
            // loader thread. A failed logo gives null instead of failing the whole load.
            ads.add(new NativeData(ad.optString("renderType"), ad.optString("title", null),
                    ad.optString("desc", null), resolve(url, ad, "iconUrl"),
                    PictureLoader.loadBitmap(resolve(url, ad, "logoUrl")), resolve(url, ad, "clickUrl")));
        }
        return ads;
    }

    private static String resolve(URL base, JSONObject ad, String key) throws IOException {
        // isNull is true both for a missing key and for a JSON null, and either one gives null. A
        // relative value resolves against the JSON file's url: "img/a.png" in
        // file:/data/ads/banner.json becomes file:/data/ads/img/a.png.
        return ad.isNull(key) ? null : new URL(base, ad.optString(key)).toString();
    }

    public interface NativeAdLoadListener {
        void loadSuccess(List<NativeData> list);

        void loadFailed(String error);
    }

    public interface NativeAdInteractionListener {
        void onClick();

        void onShow();

        void onError();
    }
}
