/*
 * Loads, caches and shows AppLovin MAX native ads for a Unity game. loadNativeAd requests one ad
 * per unit key and keeps at most one NativeAd per key in adMap, replacing it only with a richer ad
 * or when the cached one has expired. Each showAd overload checks the cache and evicts an expired
 * entry. It then reports the show to Unity through AndroidUnityConnector and starts
 * NativeAdActivity, passing the key and display options as intent extras. NativeAdActivity reads
 * adMap directly and removes the entry when it is destroyed, so each cached ad is shown at most
 * once.
 */
package com.android.unityad.maxnativelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapters.BigoAdsMediationAdapter;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdNativeAgent {
    /**
     * Built eagerly. All the state below lives on this one instance and is shared by every caller
     * of getInstance.
     */
    private static final AdNativeAgent ourInstance = new AdNativeAgent();
    List<NativeAd> maxNativeAds = new ArrayList<NativeAd>();
    /**
     * Maps an ad unit key to its cached ad, with at most one entry per key. It is package-visible
     * because NativeAdActivity reads it directly.
     */
    Map<String, NativeAd> adMap = new HashMap<>();
    /**
     * Only the loader from the latest loadNativeAd call is kept; each call replaces it.
     */
    private MaxNativeAdLoader mNativeAdLoader;

    private AdNativeAgent() {
    }

    private MaxNativeAdView createNativeAdView(Context context) {
        // Binds the ids in native_ad_view_m to MAX's ad asset slots so the loader can fill the
        // view. NativeAdActivity later looks up title_text_layout and cta_button inside this same
        // view.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_view_m)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setAdvertiserTextViewId(R.id.advertiser_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        return new MaxNativeAdView(binder, context);
    }

    public static AdNativeAgent getInstance() {
        return ourInstance;
    }

    /**
     * Returns 1 only when the network name equals the string compared here exactly; any other
     * network gives 0. The value travels as the layoutType extra, and in NativeAdActivity a 1
     * picks acitivity_native_layout, widens the call-to-action button and shows the back button.
     */
    private int getLayoutType(MaxAd ad) {
        if (ad.getNetworkName().equals("Facebook Native")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only the one network compared here is checked, using the adapter's own expiry test. Ads from
     * other networks count as never expired here, though MAX's onNativeAdExpired callback can
     * still evict them.
     */
    private boolean isAdExpired(MaxAd ad) {

        if (ad.getNetworkName().equals("Bigo ads")) {
            return BigoAdsMediationAdapter.isBigoNativeAdExpired(ad.getNativeAd());
        }
        return false;
    }

    /**
     * Drops only the cache entry; a view already on screen stays where it is. Removing a key that
     * is not cached does nothing.
     */
    public void destroyAd(String adkey) {
        adMap.remove(adkey);
    }

    /**
     * Finishes the most recently created ad screen, if one exists. Its onDestroy then evicts that
     * screen's ad and tells Unity it closed.
     */
    public void destroyAdActivity() {
        if (NativeAdActivity.mAdActivity != null) {
            NativeAdActivity.mAdActivity.finish();
        }
    }

    /**
     * Returns 0 when nothing is cached for the key. Otherwise it returns the cached ad's revenue,
     * narrowed from double to float.
     */
    public float getAdRevenue(String adKey) {
        float ret;

        if (adMap.get(adKey) != null) {
            ret = (float) adMap.get(adKey).getAd().getRevenue();
        } else {
            ret = 0.0f;
        }
        return ret;
    }

    /**
     * Sets MAX as the mediation provider, then starts SDK initialization. The listener only logs
     * the configuration once initialization completes.
     */
    public void initMaxNativeAd(Context context) {
        Logger.d("initMaxNativeAd");
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d("MaxNativeAdLoad", "initMaxNativeAd: Success; sdk config:"
                        + configuration.toString());
            }
        });
    }

    /**
     * This check has a side effect: an expired cached ad is evicted, so the next call for the same
     * key returns false until a new load succeeds.
     */
    public boolean isAdReady(String adKey) {
        boolean ret;
        if (adMap.get(adKey) == null) {
            return false;
        }

        if (isAdExpired(adMap.get(adKey).getAd())) {
            ret = false;
            destroyAd(adKey);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Each call builds a new loader for the unit and starts one asynchronous load. The result
     * arrives in the listener below and is cached under adUnit_key as passed in, not under the
     * ad's own unit id.
     */
    public void loadNativeAd(Context context, final String adUnit_key) {
        Logger.d("Create MaxNativeAdLoader:" + adUnit_key);
        mNativeAdLoader = new MaxNativeAdLoader(adUnit_key, context);

        mNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(@NonNull final MaxAd ad) {
                super.onNativeAdClicked(ad);
                Logger.w("onNativeAdClicked");
                // Sends revenue*network*unitId to Unity, then closes the ad screen, so a click
                // ends the display.
                AndroidUnityConnector.nativeAdClicked(
                        ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());
                destroyAdActivity();
            }

            @Override
            public void onNativeAdExpired(@NonNull MaxAd ad) {
                super.onNativeAdExpired(ad);
                Logger.w("NativeAdExpired");
                // Evicts by the ad's own unit id, which matches the cache key only when that id
                // equals the key passed to loadNativeAd.
                destroyAd(ad.getAdUnitId());
            }

            @Override
            public void onNativeAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                Logger.w("NativeAdLoadFailed: " + error.toString());

                // The error string sent to Unity has the form key*code*message.
                AndroidUnityConnector.loadAdError(adUnit_key + "*"
                        + error.getCode() + "*" + error.getMessage());
            }

            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, @NonNull final MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                // Unity hears about every successful load, including ads that the check below then
                // discards.
                AndroidUnityConnector.getAdRevenue(
                        ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());
                Logger.d("loadNativeAd success, ad revenue: " + ad.getRevenue()
                        + " ad platform:" + ad.getNetworkName() + " unit ad" + ad.getAdUnitId());
                // An empty slot is always filled. An occupied slot is replaced when the new ad
                // earns more or the cached ad has expired. Otherwise the new ad is dropped.
                if (adMap.get(adUnit_key) == null
                        || adMap.get(adUnit_key).getAdRevenue() < ad.getRevenue()
                        || isAdExpired(adMap.get(adUnit_key).getAd())) {
                    // Revenue is copied into NativeAd so later loads compare against this stored
                    // value. Example: with 0.002 cached, a new ad at 0.003 replaces it and one at
                    // 0.001 is dropped, unless the cached ad has expired.
                    NativeAd nad = new NativeAd(nativeAdView, ad, ad.getRevenue());
                    adMap.put(adUnit_key, nad);
                }
            }
        });

        Logger.d("loadNativeAd:" + adUnit_key);
        // The loader renders the ad into the bound view built here, and that view is what
        // NativeAdActivity later shows.
        mNativeAdLoader.loadAd(createNativeAdView(context));
    }

    /**
     * Shows the cached ad for adKey with a close countdown of countdown seconds. With nothing
     * cached it only logs, and an expired ad is evicted and not shown. Unity receives
     * AdShowCallBack before the screen is launched.
     */
    public void showAd(Context context, final String adKey, int countdown) {

        if (adMap.get(adKey) != null) {
            Logger.d("ShowAdView：" + adKey);
            MaxAd ad = adMap.get(adKey).getAd();
            int layoutType = getLayoutType(ad);
            if (isAdExpired(ad)) {
                destroyAd(adKey);
                Logger.w("Ad is expired!!!  will not be displayed this time!" + adKey);
                return;
            }
            AndroidUnityConnector.showAdSuccess(
                    ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());

            Intent intent = new Intent(context, NativeAdActivity.class);
            // Clears any activities above an ad screen already in the task instead of stacking
            // another screen on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // These extra keys must match the ones NativeAdActivity.onCreate reads. A missing
            // clickCountdown or removeAd falls back there to 1 or false.
            intent.putExtra("adkey", adKey);
            intent.putExtra("countdown", countdown);
            intent.putExtra("layoutType", layoutType);
            context.startActivity(intent);
        } else {
            Logger.w("Ad is not ready!!!     Wait!" + adKey);
        }
    }

    /**
     * Like the countdown overload, plus clickCountdown: the seconds during which the cover blocks
     * taps. NativeAdActivity resets values outside 0..10 to 1.
     */
    public void showAd(Context context, final String adKey, int countdown, int clickCountdown) {

        if (adMap.get(adKey) != null) {
            Logger.d("ShowAdView：" + adKey);
            MaxAd ad = adMap.get(adKey).getAd();
            int layoutType = getLayoutType(ad);
            if (isAdExpired(ad)) {
                destroyAd(adKey);
                Logger.w("Ad is expired!!!  will not be displayed this time!" + adKey);
                return;
            }
            AndroidUnityConnector.showAdSuccess(
                    ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());
            Intent intent = new Intent(context, NativeAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("adkey", adKey);
            intent.putExtra("countdown", countdown);
            intent.putExtra("layoutType", layoutType);
            intent.putExtra("clickCountdown", clickCountdown);
            context.startActivity(intent);
        } else {
            Logger.w("Ad is not ready!!!     Wait!" + adKey);
        }
    }

    /**
     * Sends no countdown extra, so the screen uses its default of 5 seconds.
     */
    public void showAd(Context context, final String adKey) {

        if (adMap.get(adKey) != null) {
            Logger.d("ShowAdView：" + adKey);
            MaxAd ad = adMap.get(adKey).getAd();
            int layoutType = getLayoutType(ad);
            if (isAdExpired(ad)) {
                destroyAd(adKey);
                Logger.w("Ad is expired!!!  will not be displayed this time!" + adKey);
                return;
            }
            AndroidUnityConnector.showAdSuccess(
                    ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());

            Intent intent = new Intent(context, NativeAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("adkey", adKey);
            intent.putExtra("layoutType", layoutType);
            context.startActivity(intent);
        } else {
            Logger.w("Ad is not ready!!!     Wait!" + adKey);
        }
    }

    /**
     * When removeAd is true, the screen shows a remove-ad button that sends removeAd*key to Unity
     * and then closes the screen.
     */
    public void showAd(Context context, final String adKey, int countdown, boolean removeAd) {

        if (adMap.get(adKey) != null) {
            Logger.d("ShowAdView：" + adKey);
            MaxAd ad = adMap.get(adKey).getAd();
            int layoutType = getLayoutType(ad);
            if (isAdExpired(ad)) {
                destroyAd(adKey);
                Logger.w("Ad is expired!!!  will not be displayed this time!" + adKey);
                return;
            }
            AndroidUnityConnector.showAdSuccess(
                    ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());
            Intent intent = new Intent(context, NativeAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("adkey", adKey);
            intent.putExtra("countdown", countdown);
            intent.putExtra("removeAd", removeAd);
            intent.putExtra("layoutType", layoutType);
            context.startActivity(intent);
        } else {
            Logger.w("Ad is not ready!!!     Wait!" + adKey);
        }
    }

    /**
     * Passes every display option as an extra in a single launch.
     */
    public void showAd(Context context,
                       final String adKey,
                       int countdown,
                       int clickCountdown,
                       boolean removeAd) {

        if (adMap.get(adKey) != null) {
            Logger.d("ShowAdView：" + adKey);
            MaxAd ad = adMap.get(adKey).getAd();
            int layoutType = getLayoutType(ad);
            if (isAdExpired(ad)) {
                destroyAd(adKey);
                Logger.w("Ad is expired!!!  will not be displayed this time!" + adKey);
                return;
            }
            AndroidUnityConnector.showAdSuccess(
                    ad.getRevenue() + "*" + ad.getNetworkName() + "*" + ad.getAdUnitId());
            Intent intent = new Intent(context, NativeAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("adkey", adKey);
            intent.putExtra("countdown", countdown);
            intent.putExtra("removeAd", removeAd);
            intent.putExtra("layoutType", layoutType);
            intent.putExtra("clickCountdown", clickCountdown);
            context.startActivity(intent);
        } else {
            Logger.w("Ad is not ready!!!     Wait!" + adKey);
        }
    }
}
