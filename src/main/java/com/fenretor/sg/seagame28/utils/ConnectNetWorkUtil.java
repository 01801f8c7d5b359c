/*
 * Asks ConnectivityManager for the active network. A null answer, as when no network is active,
 * counts as not connected.
 */
package com.fenretor.sg.seagame28.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectNetWorkUtil {

    /**
     * True while the device has a connected network.
     */
    public static boolean isConnectNetWork(Context pContext) {
        ConnectivityManager cm = (ConnectivityManager) pContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
