package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for SafeDK's logger (part of an ad SDK, not rebuilt here). */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
