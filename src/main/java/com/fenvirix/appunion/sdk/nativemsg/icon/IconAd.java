/*
 * Connects an app's listener to the draw screen through VigameUtils.mAdListenerMap, keyed by this
 * IconAd's hashCode as a string. openDraw passes that key and the page url to IconDrawActivity as
 * intent extras. IconDrawActivityTest shows that page calls fail when no listener was set before
 * openDraw.
 */
package com.fenvirix.appunion.sdk.nativemsg.icon;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenvirix.appunion.sdk.VigameUtils;

import java.util.Map;

/**
 * An icon ad's web draw: the app sets its listener, then opens the draw's page in IconDrawActivity.
 */
public class IconAd {
    public Context mContext;

    public IconAd(Context context) {
        this.mContext = context;
    }

    public void setAdListener(AdListener adListener) {
        // The key is hashCode() as text, the same value that openDraw sends as the "hashCode"
        // extra. Calling this again replaces this IconAd's listener.
        VigameUtils.mAdListenerMap.put(String.valueOf(hashCode()), adListener);
    }

    public void openDraw(String url) {
        Intent intent = new Intent(mContext, IconDrawActivity.class);
        intent.putExtra("hashCode", String.valueOf(hashCode()));
        intent.putExtra("openUrl", url);
        mContext.startActivity(intent);
    }

    public interface AdListener {
        void closeAd(String traceId);

        void onDrawClose();

        void onEvent(String eventCode, Map<String, String> eventData);

        boolean isAdReady();

        void openAd(String traceId);

        void openMsgAd(String traceId, ViewGroup container);
    }
}
