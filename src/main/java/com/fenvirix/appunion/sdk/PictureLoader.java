/*
 * Fetches a picture from a url and decodes it into a Bitmap. getPicture starts a new thread that
 * runs loadBitmap, then posts the outcome through a handler on the main looper, so the listener's
 * onLoaded or onFail always runs on the UI thread. loadBitmap can also be called on its own, as
 * NativeAd does for each ad's logo, and then blocks the thread that calls it.
 */
package com.fenvirix.appunion.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes a picture off the main thread, and answers on the main thread.
 */
public class PictureLoader {
    public Context mContext;
    /**
     * Bound to the main looper, so posted callbacks reach the UI thread no matter which thread
     * built the loader.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PictureLoader(Context context) {
        this.mContext = context;
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // Each call starts its own thread. Nothing pools, queues or cancels these threads, so
        // every call ends in exactly one posted callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap covers a null url, an IOException and bytes that
                        // BitmapFactory could not decode.
                        if (bitmap != null) {
                            listener.onLoaded(bitmap);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads and decodes the picture at url, on the calling thread.
     * @return the bitmap, or null where the url is null or the picture can't be had
     */
    public static Bitmap loadBitmap(String url) {
        if (url == null) {
            return null;
        }
        // try-with-resources closes the stream whether decoding returns or throws.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }
}
