/*
 * Stand-in for the ad service's InterstitialAd (stubs/, see README): an ad service is not rebuilt
 * here. loadAd makes it loaded while the device has a network and fails to load without one
 * (error 2, a network error); show() uses the ad up and reports it closed. Each callback comes on
 * the main thread after the call returns, to the listener set by then.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                mLoaded = network != null && network.isConnected();
                if (mAdListener != null && mLoaded) {
                    mAdListener.onAdLoaded();
                } else if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(2);
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }
}
