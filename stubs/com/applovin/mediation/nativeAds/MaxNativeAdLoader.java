package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Stand-in for the AppLovin MAX SDK's loader and its ad network (an ad service, not rebuilt
 * here): loadAd takes the next ad that fill() queued for the unit, or fails with no fill.
 */
public class MaxNativeAdLoader {
    private static final int NO_FILL = 204;
    private static final Map<String, Queue<MaxAd>> ADS = new HashMap<>();
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    /** The local ad source: queues an ad for its unit. */
    public static void fill(MaxAd ad) {
        Queue<MaxAd> ads = ADS.get(ad.getAdUnitId());
        if (ads == null) {
            ads = new ArrayDeque<>();
            ADS.put(ad.getAdUnitId(), ads);
        }
        ads.add(ad);
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once from fill's queue, with 204 No Fill if empty; the SDK's loadAd instead
     * requests an ad over the network and calls back later.
     */
    public void loadAd(MaxNativeAdView view) {
        Queue<MaxAd> ads = ADS.get(adUnitId);
        final MaxAd ad = ads == null ? null : ads.poll();
        if (ad == null) {
            listener.onNativeAdLoadFailed(adUnitId, new MaxError(NO_FILL, "No Fill"));
            return;
        }
        MaxNativeAdViewBinder binder = view.binder;
        setText(view, binder.titleTextViewId, ad.getNativeAd().getTitle());
        setText(view, binder.bodyTextViewId, ad.getNativeAd().body);
        setText(view, binder.callToActionButtonId, ad.getNativeAd().callToAction);
        view.findViewById(binder.callToActionButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNativeAdClicked(ad);
            }
        });
        listener.onNativeAdLoaded(view, ad);
    }

    private static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
