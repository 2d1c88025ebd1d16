/*
 * Holds one parsed native ad and wires a host view to it. registerView makes a click on the view
 * open the ad's click url. It reports clicks, the first show and failed opens through the listener
 * it stores. destroyAd drops that listener and the logo. After that, clicks on a registered view
 * do nothing, and a later attach reports no show.
 */
package com.fenvirix.appunion.sdk.nativemsg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

/**
 * One native ad as NativeAd read it: its texts, icon url, logo bitmap and click target.
 */
public class NativeData {
    private final String renderType, tittle, desc, iconUrl, clickUrl;
    private Bitmap logo;
    /**
     * Both view callbacks read this field, and destroyAd clears it. A later registerView replaces
     * it, so every view registered on this object reports to the newest listener.
     */
    private NativeAd.NativeAdInteractionListener mListener;

    public NativeData(String renderType, String tittle, String desc, String iconUrl, Bitmap logo, String clickUrl) {
        this.renderType = renderType;
        this.tittle = tittle;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.logo = logo;
        this.clickUrl = clickUrl;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The logo that NativeAd fetched with the ad; null where it has none. */
    public Bitmap getLogo() {
        return logo;
    }

    /**
     * A click on view reports onClick and opens the click url, reporting onError where nothing
     * opens it; onShow is reported once, when view is first attached to a window.
     */
    public void registerView(View view, NativeAd.NativeAdInteractionListener listener) {
        mListener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After destroyAd the click is ignored entirely, and the url is not opened either.
                if (mListener == null) {
                    return;
                }
                mListener.onClick();
                if (clickUrl != null) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context
                        // is not an activity.
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException e) {
                        // Only a missing handler for the url is reported here. onClick has already
                        // been sent by this point.
                        mListener.onError();
                    }
                }
            }
        });
        // A view that is already attached never fires onViewAttachedToWindow, so onShow is sent
        // straight away. This branch uses the listener argument, not the field.
        if (view.isAttachedToWindow()) {
            listener.onShow();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener is removed before reporting, so attaching the view again does not
                // report a second show.
                v.removeOnAttachStateChangeListener(this);
                if (mListener != null) {
                    mListener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroyAd() {
        mListener = null;
        logo = null;
    }
}
