package com.fenretor.sg.seagame28;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
