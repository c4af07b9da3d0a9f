/*
 * Sends debug, warning and error lines to the Android log, all under the tag MaxNativeLibrary, so
 * one logcat filter shows them all.
 */
package com.android.unityad.maxnativelibrary;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class Logger {
    private static final String TAG = "MaxNativeLibrary";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
