package com.applovin.mediation.nativeAds;

/**
 * Stand-in for the AppLovin MAX SDK's native ad (an ad service, not rebuilt here): what the ad
 * shows and when it expires (wall-clock milliseconds).
 */
public class MaxNativeAd {
    private final String title;
    final String body;
    final String callToAction;
    private final long expiresAtMillis;

    public MaxNativeAd(String title, String body, String callToAction, long expiresAtMillis) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.expiresAtMillis = expiresAtMillis;
    }

    public String getTitle() {
        return title;
    }

    public long getExpiresAtMillis() {
        return expiresAtMillis;
    }
}
