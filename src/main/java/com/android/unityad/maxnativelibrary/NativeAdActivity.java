/*
 * Full-screen screen that shows one cached native ad. onCreate reads the extras set by
 * AdNativeAgent.showAd, builds the layout, moves the cached ad view into its container and starts
 * a countdown. While the countdown runs, a cover blocks taps for the first clickCountdown seconds;
 * when it ends, the close button appears. Leaving the screen in any way evicts the ad from the
 * agent's cache and tells Unity it closed.
 */
package com.android.unityad.maxnativelibrary;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;

public class NativeAdActivity extends Activity {
    /**
     * Most recently created instance; AdNativeAgent.destroyAdActivity uses it to close the screen
     * after an ad click.
     */
    public static NativeAdActivity mAdActivity;
    private RelativeLayout adCover;
    private RelativeLayout nativeAdContainerView;
    private ImageView close_btn;
    private ImageView back_btn;
    private TextView mCountDown;
    private LinearLayout mRemoveAdView;
    private String mAdKey;
    /**
     * Total display countdown in seconds; defaults to 5.
     */
    private int mCountValue;
    private int mLayoutType;
    private boolean isShowRemoveAd;
    private CountDownTimer timer;
    /**
     * Seconds from the start during which the cover blocks taps, kept within 0..10.
     */
    private int mDelayClickValue;

    /**
     * Any exception while placing the ad or starting the timer finishes the screen, which in turn
     * evicts the ad and reports a close.
     */
    private void addAdView() {
        try {
            createNativeAdView();

            // Seconds are converted to milliseconds. A countdown of 0 or less makes the timer
            // finish at once, so the close button appears immediately.
            timer = new CountDownTimer(
                    mCountValue * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Finishing hides the cover and the counter even if the click delay has not
                    // yet passed, then shows the close button. The back button appears only for
                    // layout 1.
                    adCover.setVisibility(View.INVISIBLE);
                    mCountDown.setVisibility(View.INVISIBLE);
                    close_btn.setVisibility(View.VISIBLE);
                    if (mLayoutType == 1) {
                        back_btn.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated; for example, 4350 ms shows 4S.
                    mCountDown.setText((millisUntilFinished / 1000) + "S");
                    Logger.e("Timer  onTick: " + millisUntilFinished);
                    setAdCoverView(millisUntilFinished);
                }
            };
            timer.start();
        } catch (Exception e) {
            Logger.e("ShowAdView fail: " + e.toString());
            finish();
        }
    }

    /**
     * Moves the cached ad view into this screen's container. For layout 1 it also widens the
     * call-to-action button to 60% and swaps the title background. With no cached ad it only logs,
     * leaving the container empty while the timer still runs.
     */
    private void createNativeAdView() {
        Map<String, NativeAd> adMap = AdNativeAgent.getInstance().adMap;
        Logger.d("ShowAdView ad size:" + adMap.size());
        if (adMap.get(mAdKey) != null) {
            MaxNativeAdView nad = adMap.get(mAdKey).getAdView();
            nad.setClickable(false);
            ViewGroup textLayout = nad.findViewById(R.id.title_text_layout);
            Button mCtaButton = nad.findViewById(R.id.cta_button);
            MaxAd ad = adMap.get(mAdKey).getAd();

            // Clearing first keeps exactly one ad view in the container.
            nativeAdContainerView.removeAllViews();
            nativeAdContainerView.addView(nad);

            if (mLayoutType == 1) {
                // This cast requires the button's parent in the ad view layout to be a
                // ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) mCtaButton.getLayoutParams();
                layoutParams.matchConstraintPercentWidth = 0.6f;
                mCtaButton.setLayoutParams(layoutParams);
                textLayout.setBackgroundResource(R.drawable.native_ad_title_bg_2);
            }
            Logger.d("ShowAdView success "
                    + "  " + ad.getNetworkName()
                    + "  " + ad.getNativeAd().getTitle()
                    + "  " + mAdKey);
        } else {
            Logger.d("ShowAdView fail");
        }
    }

    /**
     * Runs from onDestroy: it detaches the view, evicts the cache entry and sends closeAd*key to
     * Unity, so every way of leaving the screen uses up the ad.
     */
    private void destroyAd() {
        Logger.d("destroyAdView");
        nativeAdContainerView.removeAllViews();
        AdNativeAgent.getInstance().destroyAd(mAdKey);
        AndroidUnityConnector.closeAdView("closeAd*" + mAdKey);
    }

    private void initRemoveView() {
        // Unless the removeAd extra was true, the remove-ad view keeps its layout's default state
        // and gets no listener.
        if (!isShowRemoveAd) return;
        mRemoveAdView.setVisibility(View.VISIBLE);
        mRemoveAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unity receives removeAd*key here and, once finish leads to onDestroy,
                // closeAd*key as well.
                AndroidUnityConnector.removeAd("removeAd*" + mAdKey);
                finish();
            }
        });
    }

    /**
     * Layout 1 uses acitivity_native_layout and any other value uses acitivity_native_layout_2.
     * The layout must be set before the findViewById calls below, and both layouts need every id
     * looked up.
     */
    private void initView() {
        if (mLayoutType == 1) {
            setContentView(R.layout.acitivity_native_layout);
        } else {
            setContentView(R.layout.acitivity_native_layout_2);
        }
        nativeAdContainerView = findViewById(R.id.ad_c);
        adCover = findViewById(R.id.ad_cover);
        close_btn = findViewById(R.id.ad_close_btn);
        back_btn = findViewById(R.id.ad_back);
        mCountDown = findViewById(R.id.ad_countdown);
        mRemoveAdView = findViewById(R.id.remove_ad_view);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setAdCoverView(long millisUntilFinished) {
        int realShowTimer = (int) (millisUntilFinished) / 1000;

        Logger.d("广告显示倒计时： " + realShowTimer + " S");
        // Elapsed seconds equal the countdown minus the remaining seconds. Example: with countdown
        // 5 and clickCountdown 1, at 3 s remaining 2 seconds have elapsed, 2 > 1, so the cover
        // hides. Nothing shows it again, so later ticks only repeat the hide.
        if (mCountValue - realShowTimer > mDelayClickValue) {
            Logger.d("隐藏广告覆盖区域，" + " mDelayClickValue："
                    + mDelayClickValue + " S");
            adCover.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Extends into the display cutout on Android P and later. It then hides the status and
     * navigation bars in sticky immersive mode, so a swipe reveals them only briefly.
     */
    private void setFullScreenView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ){
            DisplayCutoutHelper.setCutoutMode(params,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        getWindow().setAttributes(params);

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Back presses do nothing. The screen closes only through its buttons, an ad click, or finish
     * after an error.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenView();
        mAdKey = getIntent().getStringExtra("adkey");
        mCountValue = getIntent().getIntExtra("countdown", 5);
        isShowRemoveAd = getIntent().getBooleanExtra("removeAd", false);
        mLayoutType = getIntent().getIntExtra("layoutType", 0);
        // Each default applies when the showAd overload that launched this screen left that extra
        // out.
        mDelayClickValue = getIntent().getIntExtra("clickCountdown", 1);

        // Out-of-range delays, for example 15 or -2, fall back to 1 second.
        if (mDelayClickValue < 0 || mDelayClickValue > 10) {
            mDelayClickValue = 1;
        }

        Logger.d("get countdown: " + mCountValue + "s   layoutType:" + mLayoutType);
        initView();
        // Recorded before the ad view is added, so an ad click during display can close this
        // instance.
        mAdActivity = this;
        addAdView();
        initRemoveView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the views of a destroyed screen.
        destroyAd();
        if (timer != null) {
            timer.cancel();
        }
    }
}
