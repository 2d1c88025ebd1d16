/*
 * Hosts a full-window web-drawn ad surface and relays its events to a listener registered
 * elsewhere. onCreate first sizes the window, shrinking its height by a notch height when any of
 * several reflective or feature-flag notch probes reports one. It then reads the hashCode and
 * openUrl extras and opens a WbWebDraw. Each WbWebDraw callback looks up IconAd.AdListener in
 * VigameUtils.mAdListenerMap by that hashCode and forwards to it. Message ads share one
 * FrameLayout positioned by coordinates from the draw, and msgSet records which trace ids used it
 * so closeAd knows when to clear it.
 */
package com.fenvirix.appunion.sdk.nativemsg.icon;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.libVigame.draw.WbWebDraw;
import com.fenvirix.appunion.sdk.VigameUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;

public class IconDrawActivity extends Activity {
    /**
     * Flag passed to the reflective feature query in hasNotchAtVivo.
     */
    public final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public final int VIVO_FILLET = 0x00000008;//是否有圆角
    /**
     * Key into VigameUtils.mAdListenerMap, read from the launching intent; every draw callback
     * depends on it.
     */
    public String hashCode;
    public FrameLayout mMsgContainer;
    /**
     * Trace ids whose message ad was placed in mMsgContainer; closeAd clears the container only
     * for these.
     */
    public HashSet<String> msgSet;
    /**
     * Display size in pixels; height is reduced by the notch height when a notch is detected.
     */
    public int width,height;

    /**
     * Starts from the platform status_bar_height dimension, then overrides it per brand. The first
     * brand branch takes the second element of the notch-size array, which is 0 if that lookup
     * failed, and the second uses a fixed 80 pixels.
     */
    private int getNotchHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        String deviceBrand = Build.BRAND.trim().toUpperCase();
        if (deviceBrand.contains("HUAWEI")) {
            Log.d("device brand", "HUAWEI");
            statusBarHeight = getHuaweiNotchSize(this)[1];
        } else if (deviceBrand.contains("OPPO")) {
            Log.d("device brand", "OPPO");
            statusBarHeight = 80;
        }
        return statusBarHeight;
    }

    //oppo
    private boolean hasNotchAtOPPO() {
        // Checks a vendor system feature through the package manager; devices that don't declare
        // it return false.
        return getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    //vivo
    private boolean hasNotchAtVivo(Context context) {
        // The return inside finally discards any exception from loading the class, finding the
        // method or invoking it, so any failure yields false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } finally {
            return ret;
        }
    }
    //huawei
    private boolean hasNotchAtHuawei(Context context) {
        // Same reflective probe; each failure is logged and the default false is returned.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }
    //huawei
    private int[] getHuaweiNotchSize(Context context) {
        // Defaults to {0, 0}, so a failed lookup gives a zero notch size; index 1 is the value
        // getNotchHeight reads.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }


    /**
     * xiaomi
     * @return the int system property for the key, or 0 if not a Xiaomi device or the lookup fails
     */
    private int getInt(String key,Activity context) {
        int ret = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class[] paramTypes= new Class[2];
                paramTypes[0]= String.class;
                paramTypes[1] = int.class;
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = key;
                // 0 is also the default handed to the property lookup, so a missing key yields 0
                // as well.
                params[1] = 0;
                // getInt is static, so invoke ignores the Class object passed as receiver.
                ret = (int) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * xiaomi
     */
    private boolean isXiaomi() {
        // Exact, case-sensitive manufacturer match, unlike the trimmed upper-case brand checks
        // elsewhere in this class.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    private boolean isHuawei(){
        if (Build.BRAND.trim().toUpperCase().contains("HUAWEI")){
            return true;
        }else{
            return false;
        }
    }

    private boolean hasNotchScreen(Activity context) {
        // Stops at the first probe that reports a notch; the property check counts only the exact
        // value 1.
        return getInt("ro.miui.notch", context) == 1 || hasNotchAtHuawei(context) || hasNotchAtOPPO() || hasNotchAtVivo(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window attributes are set before super.onCreate so the sizing applies from the start.
        Window window = getWindow();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        // On API 28 and later the window fills the screen and stays out of the cutout area, and
        // its height is replaced only when a notch is found. Earlier versions always use explicit
        // pixel sizes. Example: a 2340-pixel-high display with a detected notch and an 80-pixel
        // notch height gives a height of 2260.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            if (hasNotchScreen(this)){
                height = height - getNotchHeight(this);
                lp.height = height;
            }

        }else {
            if (hasNotchScreen(this)){
                height = height - getNotchHeight(this);
            }
            lp.width = width;
            lp.height = height;
        }

        // Hides the navigation bar in sticky immersive mode, so a swipe shows it only for a short
        // time.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setAttributes(lp);

        super.onCreate(savedInstanceState);
        // hashCode must match a key already present in VigameUtils.mAdListenerMap.
        hashCode = getIntent().getStringExtra("hashCode");
        msgSet = new HashSet<>();
        mMsgContainer = new FrameLayout(this);
        WbWebDraw webDraw = new WbWebDraw(this,getIntent().getStringExtra("openUrl"));
        // Every callback below throws RuntimeException when no listener is registered under
        // hashCode, so registration must happen before this activity starts.
        webDraw.openWebDraw(this, true, new WbWebDraw.WebDrawListener() {
            @Override
            public void closeAd(String traceId) {
                // The container is shared by all message ads, so it is emptied for any trace id
                // that was placed in it.
                if (msgSet.contains(traceId)){
                    mMsgContainer.removeAllViews();
                }
                IconAd.AdListener adListener = VigameUtils.mAdListenerMap.get(hashCode);
                if (adListener!=null){
                    adListener.closeAd(traceId);
                }else {
                    throw new RuntimeException("非游戏应用展示icon广告之前必须调用setAdListener接口");
                }
            }

            @Override
            public void onDrawClose() {
                IconAd.AdListener adListener = VigameUtils.mAdListenerMap.get(hashCode);
                if (adListener!=null){
                    adListener.onDrawClose();
                    // The activity finishes only after a listener has received the close.
                    finish();
                }else {
                    throw new RuntimeException("非游戏应用展示icon广告之前必须调用setAdListener接口");
                }
            }

            @Override
            public void onEvent(String eventCode, Map<String, String> eventData) {
                IconAd.AdListener adListener = VigameUtils.mAdListenerMap.get(hashCode);
                if (adListener!=null){
                    adListener.onEvent(eventCode,eventData);
                }else {
                    throw new RuntimeException("非游戏应用展示icon广告之前必须调用setAdListener接口");
                }
            }

            @Override
            public boolean onIsAdReady(String traceId) {
                IconAd.AdListener adListener = VigameUtils.mAdListenerMap.get(hashCode);
                if (adListener!=null){
                    // The trace id is not passed on; readiness is asked of the listener as a
                    // whole.
                    return adListener.isAdReady();
                }else {
                    throw new RuntimeException("非游戏应用展示icon广告之前必须调用setAdListener接口");
                }
            }

            @Override
            public void onOpenAd(String traceId) {
                IconAd.AdListener adListener = VigameUtils.mAdListenerMap.get(hashCode);
                if (adListener!=null){
                    adListener.openAd(traceId);
                }else {
                    throw new RuntimeException("非游戏应用展示icon广告之前必须调用setAdListener接口");
                }
            }

            @Override
            public void openMsgAd(String traceId, int px, int py, int width, int height) {
                IconAd.AdListener adListener = VigameUtils.mAdListenerMap.get(hashCode);
                if (adListener != null){
                    // Draw coordinates become margins in pixels within the content area. For
                    // example, px 40, py 100, width 300 and height 250 place a 300 by 250 box 40
                    // pixels from the left and 100 from the top.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    lp.topMargin = py;
                    lp.leftMargin = px;
                    // The container is added on the first message ad and only repositioned
                    // afterwards, so one message ad area exists at a time.
                    if (mMsgContainer.getParent() == null) {
                        addContentView(mMsgContainer, lp);
                    } else {
                        mMsgContainer.setLayoutParams(lp);
                    }
                    // The trace id is recorded before the container is handed to the listener, so
                    // a later closeAd for it clears the container.
                    msgSet.add(traceId);
                    adListener.openMsgAd(traceId,mMsgContainer);
                }else {
                    throw new RuntimeException("非游戏应用展示icon广告之前必须调用setAdListener接口");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
