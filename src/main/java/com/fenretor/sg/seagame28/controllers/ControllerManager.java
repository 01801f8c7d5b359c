/*
 * Holds one process-wide screen controller in a static field; initScreenController must run before
 * getScreenController, and destroy tears it down and clears the field so a later init builds a new
 * one.
 */
package com.fenretor.sg.seagame28.controllers;

import android.util.Log;

import com.fenretor.sg.seagame28.MainActivity;
import com.fenretor.sg.seagame28.listener.IScreenController;

public class ControllerManager {

    private static final String tag = "ControllerManager";
    private static IScreenController sScreenController;

    public static void initScreenController(MainActivity pMainActivity, int pContainer) {
        sScreenController = new ScreenController(pMainActivity, pContainer);
        Log.d(tag, "initScreenController");
    }

    public static ScreenController getScreenController() {
        // Only logs; the caller still gets null when init has not run.
        if (sScreenController == null) {
            Log.e(tag, "Screen Controller is null. Need initial it");
        }
        return (ScreenController) sScreenController;
    }

    public static void destroy() {
        Log.d(tag, "ControllerManager destroy");
        if (sScreenController != null) {
            sScreenController.destroy();
            sScreenController = null;
        }
    }
}
