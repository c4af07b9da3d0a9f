/*
 * Installs multidex support when the base context is attached, then in onCreate runs the DexBridge
 * hook before super.onCreate. On Android P and later it gives WebView a data-directory suffix for
 * every process not named "ExampleStudioApp". The process name comes from matching this process's
 * pid in the running-process list; a null or blank name falls back to the fixed name.
 */
package com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application {
    private void applyWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // WebView allows only one process to use a data directory, and the suffix must be set
            // before WebView is first used in the process.
            if (!"ExampleStudioApp".equals(processName)) {
                WebView.setDataDirectorySuffix(defaultIfBlank(processName, "ExampleStudioApp"));
            }
        }
    }

    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the list is unavailable, and defaultIfBlank then supplies the fixed
        // name.
        if (manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public String defaultIfBlank(String str, String defaultStr) {
        return isBlank(str) ? defaultStr : str;
    }

    public boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext, before onCreate, so secondary dex files are
        // loaded before any other code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/drasatix/dancing/smash/game/tiles/circles/beat/piano/rhythm/hop/MyApplication;->onCreate()V");
        // Placed before super.onCreate so the hook runs ahead of the base Application's setup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        applyWebViewDataSuffix();
    }
}
