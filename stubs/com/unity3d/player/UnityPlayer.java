package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (not rebuilt here): it keeps the current activity and
 * logs each message that the app sends to a Unity object, under the tag "UnitySendMessage".
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs, while real Unity invokes the named object's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + " " + method + " " + message);
    }
}
