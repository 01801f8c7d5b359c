/*
 * Holds the app's single Volley RequestQueue and an ImageLoader built on it. getInstance creates
 * both on its first call, and later calls return them whatever context they pass.
 * addToRequestQueue tags each request so that a group can be cancelled by that tag.
 */
package com.fenretor.sg.seagame28.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the application, and an image loader over it that keeps recent bitmaps in
 * memory.
 */
public class NetWorkRequest {

    private static final int IMAGE_CACHE_SIZE = 40;

    private static NetWorkRequest mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private NetWorkRequest(Context pContext) {
        // The application context is kept instead of the caller's, so the long-lived queue does
        // not hold an activity.
        mRequestQueue = Volley.newRequestQueue(pContext.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // This LruCache counts entries, not bytes, because sizeOf is not overridden. It keeps
            // the 40 most recently used bitmaps whatever their size.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(IMAGE_CACHE_SIZE);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    public static synchronized NetWorkRequest getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new NetWorkRequest(pContext);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> pRequest, String tag) {
        pRequest.setTag(tag);
        mRequestQueue.add(pRequest);
    }

    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }
}
