package com.android.unityad.maxnativelibrary;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Pairs a loaded ad with the view it was rendered into. The two-argument constructor leaves
 * adRevenue at 0.
 */
public class NativeAd {
    private MaxAd ad;
    private MaxNativeAdView adView;
    private double adRevenue;

    public NativeAd(MaxNativeAdView nreView, MaxAd nad) {
        this.ad = nad;
        this.adView = nreView;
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

    public NativeAd(MaxNativeAdView nreView, MaxAd nad, double median) {
        this.ad = nad;
        this.adView = nreView;
        this.adRevenue = median;
    }
}
