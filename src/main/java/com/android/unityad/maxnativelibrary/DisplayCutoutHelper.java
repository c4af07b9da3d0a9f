/*
 * Writes a display-cutout mode into window layout params; the field exists only from Android P
 * (API 28), so callers must check the level first.
 */
package com.android.unityad.maxnativelibrary;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

public class DisplayCutoutHelper {
    /**
     * Sets how the window lays out around the display cutout, e.g. into the short edges.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
