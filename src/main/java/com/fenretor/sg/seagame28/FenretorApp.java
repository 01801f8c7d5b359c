package com.fenretor.sg.seagame28;

import android.app.Application;

/**
 * The application. It keeps itself reachable for helpers that get no Context, and answers the
 * purchase state: this build sells nothing, so it is unpaid and shows ads.
 */
public class FenretorApp extends Application {

    private static FenretorApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static FenretorApp getInstance() {
        return sInstance;
    }

    public static boolean isPaid() {
        return false;
    }
}
