/*
 * Bridges Unity and the native ad agent. Static calls from Unity forward to the AdNativeAgent
 * singleton, using UnityPlayer.currentActivity as the context. Callback methods send results back
 * to the NativeSDK game object through UnitySendMessage, each under its own method name. If the
 * Unity player class is missing, they log the error instead of throwing.
 */
package com.android.unityad.maxnativelibrary;

import com.unity3d.player.UnityPlayer;

public class AndroidUnityConnector {
    /**
     * Name of the Unity game object that receives every callback message.
     */
    private final static String connectorName = "NativeSDK";
    private final static String defaultMethodName = "ReceiveAndroidMsg";

    public static void closeAdView(String name) {
        // Catching NoClassDefFoundError lets the library run without the Unity player class
        // present; the message is then only logged.
        try {
            UnityPlayer.UnitySendMessage(connectorName, "AdCloseCallBack", name);
        } catch (NoClassDefFoundError e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Despite the name, this runs on every successful load and sends revenue*network*unitId.
     */
    public static void getAdRevenue(String md) {
        try {
            UnityPlayer.UnitySendMessage(connectorName, "AdRequestLoadedCallBack", md);
        } catch (NoClassDefFoundError e) {
            Logger.e(e.toString());
        }
    }

    public static void initMaxNativeAd() {
        AdNativeAgent.getInstance().initMaxNativeAd(UnityPlayer.currentActivity);
    }

    /**
     * May evict an expired ad as a side effect; see AdNativeAgent.isAdReady.
     */
    public static boolean isNativeAdReady(String adkey) {
        return AdNativeAgent.getInstance().isAdReady(adkey);
    }

    public static void loadAdError(String msg) {
        try {
            UnityPlayer.UnitySendMessage(connectorName, "AdRequestErrorCallBack", msg);
        } catch (NoClassDefFoundError e) {
            Logger.e(e.toString());
        }
    }

    public static void loadNativeAd(String adkey) {
        AdNativeAgent.getInstance().loadNativeAd(UnityPlayer.currentActivity, adkey);
    }

    public static void nativeAdClicked(String name) {
        try {
            UnityPlayer.UnitySendMessage(connectorName, "AdClickedCallBack", name);
        } catch (NoClassDefFoundError e) {
            Logger.e(e.toString());
        }
    }

    public static void removeAd(String msg) {
        try {
            UnityPlayer.UnitySendMessage(connectorName, "AdRemoveCallBack", msg);
        } catch (NoClassDefFoundError e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Unlike the countdown overloads, this path does not catch exceptions here.
     */
    public static void showAd(String adkey) {
        AdNativeAgent.getInstance().showAd(UnityPlayer.currentActivity, adkey);
    }

    public static void showAdSuccess(String md) {
        try {
            UnityPlayer.UnitySendMessage(connectorName, "AdShowCallBack", md);
        } catch (NoClassDefFoundError e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Any exception while checking or launching the ad screen is logged and swallowed, so Unity
     * gets no failure callback from it.
     */
    public static void showAd(String adkey, int countdown) {
        try {
            AdNativeAgent.getInstance().showAd(UnityPlayer.currentActivity, adkey, countdown);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public static void showAd(String adkey, int countdown, int clickCountdown) {
        try {
            AdNativeAgent.getInstance().showAd(UnityPlayer.currentActivity, adkey, countdown,
                    clickCountdown);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public static void showAd(String adkey, int countdown, boolean removeAd) {
        try {
            AdNativeAgent.getInstance().showAd(UnityPlayer.currentActivity, adkey, countdown, removeAd);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
