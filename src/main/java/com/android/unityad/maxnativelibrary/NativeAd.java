/*
 * Holds one loaded MAX ad, its rendered view and the revenue recorded at load time, which
 * AdNativeAgent compares when a new load arrives.
 */
package com.android.unityad.maxnativelibrary;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class NativeAd {
    private MaxAd ad;
    private MaxNativeAdView adView;
    private double adRevenue;

    /**
     * Leaves adRevenue at 0.0, so any later load with positive revenue would replace an ad stored
     * this way.
     */
    public NativeAd(MaxNativeAdView adView, MaxAd ad) {
        this.ad = ad;
        this.adView = adView;
    }

    public MaxAd getAd() {
        return ad;
    }

    public double getAdRevenue() {
        return adRevenue;
    }

    public MaxNativeAdView getAdView() {
        return adView;
    }

    public NativeAd(MaxNativeAdView adView, MaxAd ad, double adRevenue) {
        this.ad = ad;
        this.adView = adView;
        this.adRevenue = adRevenue;
    }
}
