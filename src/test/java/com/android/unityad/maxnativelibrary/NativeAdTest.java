/*
 * Exercises the native-ad flow under Robolectric, from load to close: each test launches the app,
 * queues ads with MaxNativeAdLoader.fill, drives the connector and agent, and checks the agent's
 * adMap, intents started from the launcher activity, views on the ad screen and lines logged under
 * UnitySendMessage. Screen timers move only when seconds() idles the main looper, while expiry is
 * judged by real wall-clock time.
 */
package com.android.unityad.maxnativelibrary;

import static com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final AdNativeAgent agent = AdNativeAgent.getInstance();
    private Activity unityActivity;

    @Before
    public void launch() throws Exception {
        // Shows started through the connector come back as started intents on this activity's
        // shadow.
        unityActivity = Start.launch();
        agent.adMap.clear();
    }

    /**
     * Queues one ad for the key, then loads that key; fill queues per unit in arrival order, so
     * this load gets the ad just queued. expiresAt is wall-clock milliseconds: Long.MAX_VALUE
     * never expires, 1 is long past.
     */
    private static void load(String key, String network, double revenue, long expiresAt) {
        MaxNativeAdLoader.fill(new MaxAd(key, network, revenue,
                new MaxNativeAd("Title", "Body", "Install", expiresAt)));
        AndroidUnityConnector.loadNativeAd(key);
    }

    /** The NativeAdActivity that the last show started, created from its intent as Android does. */
    private ActivityController<NativeAdActivity> shownScreen() {
        // Pops the newest started intent and requires it to target NativeAdActivity; building the
        // activity from it hands over the extras the show sent.
        Intent intent = shadowOf(unityActivity).getNextStartedActivity();
        assertEquals(NativeAdActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible, so views can be queried
        // at once.
        return Robolectric.buildActivity(NativeAdActivity.class, intent).setup();
    }

    private static void seconds(int seconds) {
        // Advances the paused main-looper clock and runs every task due in that span, so delayed
        // steps such as countdown ticks happen only here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void initReportsTheSdkConfiguration() {
        AndroidUnityConnector.initMaxNativeAd();
        assertEquals(Arrays.asList("initMaxNativeAd: Success; sdk config:"
                + "AppLovinSdkConfiguration{mediationProvider=max}"), logs("MaxNativeAdLoad"));
    }

    @Test
    public void loadTellsUnityAndKeepsTheHigherEarningAd() {
        // The first ad for unit is cached, and its view already shows the queued ad's title.
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        NativeAd first = agent.adMap.get("unit");
        assertEquals("Title", ((TextView) first.getAdView().findViewById(R.id.title_text_view)).getText());
        // 0.2 is below the cached 0.5, so the very same object stays.
        load("unit", "AdMob", 0.2, Long.MAX_VALUE);
        assertSame(first, agent.adMap.get("unit"));
        load("unit", "Mintegral", 0.9, Long.MAX_VALUE);
        assertEquals(0.9, agent.adMap.get("unit").getAdRevenue(), 0);
        // Every load is reported, kept or not, as revenue*network*key, with revenue in Java's
        // double form, e.g. 0.5 rather than 0.50.
        assertEquals(Arrays.asList("NativeSDK AdRequestLoadedCallBack 0.5*AdMob*unit",
                "NativeSDK AdRequestLoadedCallBack 0.2*AdMob*unit",
                "NativeSDK AdRequestLoadedCallBack 0.9*Mintegral*unit"), logs("UnitySendMessage"));
    }

    @Test
    public void loadReplacesAnExpiredCachedAdButNotWithAnExpiredOne() throws InterruptedException {
        load("unit", "Bigo ads", 0.9, Long.MAX_VALUE);
        load("unit", "Bigo ads", 0.3, 1);
        assertEquals(0.9, agent.adMap.get("unit").getAdRevenue(), 0);
        load("soon", "Bigo ads", 0.9, System.currentTimeMillis() + 100);
        // The real 200 ms sleep outlasts the 100 ms life, so the next load finds the cached 0.9
        // expired and takes the cheaper fresh 0.2.
        Thread.sleep(200);
        load("soon", "AdMob", 0.2, Long.MAX_VALUE);
        assertEquals(0.2, agent.adMap.get("soon").getAdRevenue(), 0);
    }

    @Test
    public void failedLoadTellsUnityKeyCodeAndMessage() {
        // Nothing was filled for this key, so the loader fails with 204 No Fill; Unity hears
        // key*code*message and no entry is made.
        AndroidUnityConnector.loadNativeAd("empty");
        assertEquals(Arrays.asList("NativeSDK AdRequestErrorCallBack empty*204*No Fill"),
                logs("UnitySendMessage"));
        assertFalse(agent.adMap.containsKey("empty"));
    }

    @Test
    public void readyDropsAnExpiredBigoAd() {
        assertFalse(AndroidUnityConnector.isNativeAdReady("unknown"));
        assertEquals(0f, agent.getAdRevenue("unknown"), 0);
        load("fresh", "Bigo ads", 0.25, Long.MAX_VALUE);
        assertTrue(AndroidUnityConnector.isNativeAdReady("fresh"));
        // Revenue comes back as a float; 0.25 is exact in binary, so a tolerance of 0 works.
        assertEquals(0.25f, agent.getAdRevenue("fresh"), 0);
        load("old", "Bigo ads", 0.3, 1);
        // The ready check must answer false for an ad that expired at millisecond 1 and leave no
        // entry under its key.
        assertFalse(AndroidUnityConnector.isNativeAdReady("old"));
        assertFalse(agent.adMap.containsKey("old"));
    }

    @Test
    public void everyShowOverloadTellsUnityAndSendsItsExtras() {
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        // Four connector overloads, then the agent's form taking activity, key, countdown, click
        // countdown and remove-ad flag; each must start the screen once and report one show.
        AndroidUnityConnector.showAd("unit");
        AndroidUnityConnector.showAd("unit", 3);
        AndroidUnityConnector.showAd("unit", 4, 2);
        AndroidUnityConnector.showAd("unit", 6, true);
        agent.showAd(unityActivity, "unit", 7, 3, true);
        // Started activities come back newest first.
        String[] expected = {"{adkey=unit, clickCountdown=3, countdown=7, layoutType=0, removeAd=true}",
                "{adkey=unit, countdown=6, layoutType=0, removeAd=true}",
                "{adkey=unit, clickCountdown=2, countdown=4, layoutType=0}",
                "{adkey=unit, countdown=3, layoutType=0}", "{adkey=unit, layoutType=0}"};
        // Extras go into a TreeMap so toString lists keys alphabetically whatever the Bundle
        // order; each overload sends only the extras it was given.
        for (String extras : expected) {
            Intent intent = shadowOf(unityActivity).getNextStartedActivity();
            // getFlags must equal CLEAR_TOP exactly, so any other flag on a show fails here.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
            TreeMap<String, Object> sent = new TreeMap<>();
            for (String key : intent.getExtras().keySet()) {
                sent.put(key, intent.getExtras().get(key));
            }
            assertEquals(extras, sent.toString());
        }
        // Entry 0 is the load report, so entries 1 to 5 are the five shows.
        assertEquals(Collections.nCopies(5, "NativeSDK AdShowCallBack 0.5*AdMob*unit"),
                logs("UnitySendMessage").subList(1, 6));
    }

    @Test
    public void adNotReadyOrExpiredIsNotShown() {
        AndroidUnityConnector.showAd("unknown", 5);
        load("old", "Bigo ads", 0.3, 1);
        AndroidUnityConnector.showAd("old", 5);
        // Neither show started a screen, and the expired ad must be gone from the cache.
        assertNull(shadowOf(unityActivity).getNextStartedActivity());
        assertFalse(agent.adMap.containsKey("old"));
        assertEquals(1, logs("UnitySendMessage").size());
    }

    @Test
    public void screenCountsDownThenShowsCloseAndDropsTheCoverAfterTheClickDelay() {
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        // Countdown 5, click delay 2. The label reads 4S right after setup, one below 5, and 3S a
        // second later; by five seconds the label hides and the close button shows.
        AndroidUnityConnector.showAd("unit", 5, 2);
        NativeAdActivity screen = shownScreen().get();
        assertEquals("4S", ((TextView) screen.findViewById(R.id.ad_countdown)).getText());
        assertEquals(View.GONE, visibility(screen, R.id.remove_ad_view));
        seconds(1);
        assertEquals("3S", ((TextView) screen.findViewById(R.id.ad_countdown)).getText());
        assertEquals(View.VISIBLE, visibility(screen, R.id.ad_cover));
        seconds(1);
        // At 2 s, the click delay, the cover turns INVISIBLE while the close button is still
        // hidden.
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ad_cover));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ad_close_btn));
        seconds(3);
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ad_countdown));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ad_close_btn));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ad_back));
    }

    @Test
    public void clickDelayOutsideZeroToTenIsOneSecond() {
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        // 11 lies outside 0 to 10, so one second applies and the cover is gone after the first
        // tick.
        AndroidUnityConnector.showAd("unit", 5, 11);
        NativeAdActivity screen = shownScreen().get();
        seconds(1);
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ad_cover));
    }

    @Test
    public void facebookAdUsesTheOtherLayoutWithBackButton() {
        // The network name Facebook Native selects the other layout.
        load("fb", "Facebook Native", 0.5, Long.MAX_VALUE);
        AndroidUnityConnector.showAd("fb", 1);
        ActivityController<NativeAdActivity> controller = shownScreen();
        NativeAdActivity screen = controller.get();
        View cta = screen.findViewById(R.id.cta_button);
        // There the call-to-action button spans 60 percent of its parent's width through a percent
        // constraint.
        assertEquals(0.6f, ((ConstraintLayout.LayoutParams) cta.getLayoutParams()).matchConstraintPercentWidth, 0);
        assertTrue(screen.findViewById(R.id.title_text_layout).getBackground() != null);
        // With countdown 1, one second hides the cover and shows the back button; tapping back
        // finishes the screen.
        seconds(1);
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ad_cover));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ad_back));
        screen.findViewById(R.id.ad_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clickOnTheAdTellsUnityAndClosesTheScreen() {
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        AndroidUnityConnector.showAd("unit", 5);
        ActivityController<NativeAdActivity> controller = shownScreen();
        // The loader put its click listener on this button, so the tap reports the click to Unity,
        // and the screen must then finish.
        controller.get().findViewById(R.id.cta_button).performClick();
        assertTrue(logs("UnitySendMessage").contains("NativeSDK AdClickedCallBack 0.5*AdMob*unit"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void closeButtonEndsTheScreenAndTheAdLeavesTheCache() {
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        AndroidUnityConnector.showAd("unit", 1);
        ActivityController<NativeAdActivity> controller = shownScreen();
        // Back is ignored while the countdown runs: the screen must not start finishing.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        seconds(1);
        controller.get().findViewById(R.id.ad_close_btn).performClick();
        assertTrue(controller.get().isFinishing());
        // The close report and cache removal are checked only after full teardown, so either may
        // happen anywhere from the tap to destroy.
        controller.pause().stop().destroy();
        assertEquals("NativeSDK AdCloseCallBack closeAd*unit", last());
        assertFalse(AndroidUnityConnector.isNativeAdReady("unit"));
    }

    @Test
    public void removeAdViewTellsUnityThenCloses() {
        load("unit", "AdMob", 0.5, Long.MAX_VALUE);
        AndroidUnityConnector.showAd("unit", 5, true);
        ActivityController<NativeAdActivity> controller = shownScreen();
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.remove_ad_view));
        // The tap reports removeAd with the key and finishes the screen without waiting out the
        // countdown.
        controller.get().findViewById(R.id.remove_ad_view).performClick();
        assertEquals("NativeSDK AdRemoveCallBack removeAd*unit", last());
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Newest UnitySendMessage line; with none logged, get(-1) throws IndexOutOfBoundsException.
     */
    private static String last() {
        return logs("UnitySendMessage").get(logs("UnitySendMessage").size() - 1);
    }
}
