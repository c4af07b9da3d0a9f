package com.applovin.mediation.adapters;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/** Stand-in for AppLovin's Bigo adapter (an ad service, not rebuilt here). */
public class BigoAdsMediationAdapter {
    public static boolean isBigoNativeAdExpired(MaxNativeAd nativeAd) {
        return System.currentTimeMillis() >= nativeAd.getExpiresAtMillis();
    }
}
