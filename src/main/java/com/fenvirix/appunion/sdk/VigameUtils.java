/*
 * Static state shared across the SDK: the registry of icon-ad listeners, and the base url of the
 * ad server that NativeAd builds its placement urls from.
 */
package com.fenvirix.appunion.sdk;

import com.fenvirix.appunion.sdk.nativemsg.icon.IconAd;

import java.util.HashMap;
import java.util.Map;

public class VigameUtils {
    /** The icon-ad listeners, each under the key that its IconAd hands to IconDrawActivity. */
    public static Map<String, IconAd.AdListener> mAdListenerMap = new HashMap<>();

    /**
     * The ad server's address, an http: or file: url of the folder that holds one
     * &lt;placementId&gt;.json a placement. The app sets it.
     */
    public static String mAdServerUrl;
}
