/*
 * Stand-in for the ad service's AdListener (stubs/, see README): an ad service is not rebuilt
 * here. The ad stand-ins call it back on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
