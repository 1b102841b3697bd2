/*
 * Bridges a game engine's ad and analytics requests to Android SDKs. Init starts the AppsFlyer,
 * Flurry and Umeng analytics agents and the ATSDK ad SDK, builds one rewarded video unit and two
 * interstitial units, and inflates the banner containers. For each full-screen unit, a loaded
 * flag, a loading flag and an optional Timer together gate its Load method, so each unit has at
 * most one load in flight or pending. Listener callbacks update those flags, report show, click,
 * reward and hide events through SendMessageToUnity, and schedule reloads after a close or
 * failure. Show and IsAvailable methods read the loaded flag and request a load when it is false.
 */
package com.jalbenor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppActivity extends BaseActivity {
    static final String TAG = "ylhyXiaomi";
    /**
     * Display width in pixels; 1080 only holds until Init reads the real display size.
     */
    int screenWidth = 1080;
    private FrameLayout mTopBannerContainer;
    private FrameLayout mBottomBannerContainer;

    /**
     * Each unit has a Load flag (an ad is ready to show) and a Loading flag (load() was called and
     * neither the loaded nor the failed callback has arrived yet); a Load method starts nothing
     * while either flag is true.
     */
    boolean isVideoInterstitialAdLoad = false;
    boolean isInterstitialAdLoad = false;
    boolean isRewardVideoLoad = false;
    boolean isVideoInterstitialAdLoading = false;
    boolean isInterstitialAdLoading = false;
    boolean isRewardVideoLoading = false;
    /**
     * Set inside LoadBanner's UI runnable from isTopShow, recording which container received the
     * current banner.
     */
    Boolean mIsTopBanner = false;
    /**
     * True from onBannerShow until onBannerClose or HideBanner; while it is true and a view
     * exists, LoadBanner returns without building a new banner.
     */
    boolean isBannerShow = false;

    private ATRewardVideoAd rewardedVideoAd;
    private ATInterstitial mInterstitialAd;
    private ATInterstitial mVideoInterstitialAd;
    private ATBannerView mBannerAd;

    /**
     * A non-null timer means a delayed load is pending for that unit. It is nulled when it is
     * cancelled or replaced, except in onDestroy, which cancels all three.
     */
    private Timer mVideoInterstitialLoadTimer;
    private Timer mInterstitialLoadTimer;
    private Timer mRewardVideoLoadTimer;
    /**
     * Request code passed when SplashActivity is started on every run after the first.
     */
    private static final int REQUEST_CODE = 777;


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Every resume reports the hide callback, so returning to this activity from any
        // full-screen screen tells the game that no ad is covering it.
        SendMessageToUnity("callback_didHideAdWithTag","");
    }


    @Override
    protected void Init() {
        // Replaces the default screenWidth with the display's actual width in pixels.
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;

        // The dev key comes from manifest meta-data through GetMetaString. IMEI and Android ID
        // collection are switched off before tracking starts.
        AppsFlyerLib.getInstance().init(GetMetaString("AF_DEV_KEY"), null, getApplicationContext());
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking(this.getApplication());


        // With withContinueSessionMillis(10000), returning to the app within 10 seconds continues
        // the same Flurry session instead of starting a new one.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, GetMetaString("flurryKey"));

        // Umeng runs in the game scenario, so the UMGameAgent level calls further down are
        // recorded as game data.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        MobclickAgent.onEvent(this,"GameLaunch");


        // From Android P on, WebView refuses to share its data directory between processes, so any
        // process other than the main package process gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(this);
        // The EU check is asynchronous. showGdprAuth is called only when the traffic is EU and
        // getGDPRDataLevel returns 2; an error is only logged.
        ATSDK.checkIsEuTraffic(this, new NetTrafficeCallback() {
            @Override
            public void onResultCallback(boolean isEU) {
                if(isEU){
                    if(ATSDK.getGDPRDataLevel(AppActivity.this) == 2){
                        ATSDK.showGdprAuth(AppActivity.this);
                    }
                }
                Log.i(TAG, "onResultCallback:" + isEU);
            }

            @Override
            public void onErrorCallback(String errorMsg) {
                Log.i(TAG, "onErrorCallback:" + errorMsg);
            }
        });
        // The app id and key come from meta-data. The ad units below are created after this call.
        ATSDK.init(this, GetMetaString("TOPON_APPID"), GetMetaString("TOPON_APPKEY"));



        // Hands storage, phone-state and fine-location permissions to
        // PermissionUtil.RequestPermission.
        PermissionUtil.RequestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.ACCESS_FINE_LOCATION
        });

        // The listener is attached before the first load is scheduled, so no load callback can
        // arrive unheard.
        rewardedVideoAd = new ATRewardVideoAd(this, GetMetaString("TOPON_REWARD_VIDEO"));
        rewardedVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
                // A successful load clears the in-flight flag and drops any pending timer, so
                // later Load calls are blocked by the loaded flag alone.
                isRewardVideoLoad = true;
                isRewardVideoLoading = false;
                if (mRewardVideoLoadTimer != null) {
                    mRewardVideoLoadTimer.cancel();
                    mRewardVideoLoadTimer = null;
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The timer is nulled first, so LoadRewardVideoAd(60000, false) is not blocked by
                // it and schedules a retry one minute later. A later poll with reloadFlag true
                // replaces that timer: IsIncentivizedAdAvailableForTag at 10 s calls
                // LoadRewardVideoAd(1000, true), which cancels the 60 s timer and loads at 11 s.
                Log.i(TAG, "onRewardedVideoAdFailed:\n" + adError.getCode() + adError.getDesc() + adError.printStackTrace());
                isRewardVideoLoad = false;
                isRewardVideoLoading = false;

                if (mRewardVideoLoadTimer != null) {
                    mRewardVideoLoadTimer.cancel();
                    mRewardVideoLoadTimer = null;
                }

                LoadRewardVideoAd(60000, false);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + adInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didShowAdWithTag", "");
                // Playback consumes the ad. Clearing the flag makes
                // IsIncentivizedAdAvailableForTag return false and lets the reload on close pass
                // the guard.
                isRewardVideoLoad = false;
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + adInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didHideAdWithTag", "");

                // Reloads one second after close. reloadFlag true replaces any timer still
                // pending.
                LoadRewardVideoAd(1000, true);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didClickAdWithTag", "");
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "onReward:\n" + atAdInfo.toString());
                // This is the only rewarded-video callback that sends
                // callback_didCompleteAdWithTag.
                BaseActivity.SendMessageToUnity("callback_didCompleteAdWithTag", "");
            }
        });
        // The first load runs 100 ms after Init, on a Timer thread that posts the real load to the
        // UI thread.
        LoadRewardVideoAd(100, true);


        // Uses the same flag and timer scheme as the rewarded unit. Its loaded callback leaves any
        // pending timer in place.
        mVideoInterstitialAd = new ATInterstitial(this, GetMetaString("TOPON_VIDEO_INTERSTITIAL"));
        mVideoInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
                isVideoInterstitialAdLoad = true;
                isVideoInterstitialAdLoading = false;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.printStackTrace() + " " + adError.getFullErrorInfo());
                isVideoInterstitialAdLoad = false;
                isVideoInterstitialAdLoading = false;
                if (mVideoInterstitialLoadTimer != null) {
                    mVideoInterstitialLoadTimer.cancel();
                    mVideoInterstitialLoadTimer = null;
                }
                // Retries a failed load after 60 seconds, as the rewarded unit does.
                LoadFullScreenVideoAd(60000, false);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didClickAdWithTag", "");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdShow:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didShowAdWithTag", "");
                // A shown ad counts as consumed, so IsInterstitialAdAvailableForTag reports false
                // from here on.
                isVideoInterstitialAdLoad = false;
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClose:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didHideAdWithTag", "");
                 // With delay 0 the reload starts at once, unless a load is already in flight.
                 LoadFullScreenVideoAd(0,true);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + atAdInfo.toString());

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.printStackTrace());
                // Retries one second after a video error. The Load guard skips it while the loaded
                // or loading flag is still set.
                LoadFullScreenVideoAd(1000,true);

            }
        });
        // The video interstitial gets an initial load, like the rewarded unit.
        LoadFullScreenVideoAd(100, true);


        // This unit gets no initial load in Init. Its first load comes from
        // ShowStaticInterstitialAdForTag or IsStaticInterstitialAdAvailableForTag.
        mInterstitialAd = new ATInterstitial (this,GetMetaString("TOPON_INTERSTITIAL"));
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
                isInterstitialAdLoad = true;
                isInterstitialAdLoading = false;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.printStackTrace() + " " + adError.getFullErrorInfo());
                isInterstitialAdLoad = false;
                isInterstitialAdLoading = false;
                if (mInterstitialLoadTimer != null) {
                    mInterstitialLoadTimer.cancel();
                    mInterstitialLoadTimer = null;
                }
                // Failure handling matches the video interstitial: the timer is dropped, then a
                // retry is scheduled 60 seconds later.
                LoadInterstitialAd(60000, false);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didClickAdWithTag", "");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdShow:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didShowAdWithTag", "");
                isInterstitialAdLoad = false;
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClose:\n" + atAdInfo.toString());
                BaseActivity.SendMessageToUnity("callback_didHideAdWithTag", "");

                // Reloads immediately after close. isInterstitialAdLoad was already cleared by
                // onInterstitialAdShow, so the guard passes.
                LoadInterstitialAd(0, true);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + atAdInfo.toString());

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.printStackTrace());
                LoadInterstitialAd(1000, true);

            }
        });

        // The null check keeps a repeated Init from layering a second banner layout over the
        // content.
        if (mTopBannerContainer == null) {
            RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.banner_layout, null);
            // addContentView adds the layout on top of the existing content view rather than
            // replacing it.
            super.addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            mTopBannerContainer = findViewById(R.id.banner_top);
            mBottomBannerContainer = findViewById(R.id.banner_bottom);
        }

        // isFirstRun defaults to true. The first launch only stores false and skips the splash;
        // every later launch opens SplashActivity for a result.
        SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = preferences.edit();
        if (isFirstRun) {
            editor.putBoolean("isFirstRun", false);
            editor.apply();

        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Starts nothing while an ad is loading or ready. A pending timer is kept when reloadFlag is
     * false and replaced when it is true. delayTime greater than 0 schedules the load on a new
     * Timer; 0 or less loads at once on the calling thread.
     */
    void LoadFullScreenVideoAd(int delayTime, boolean reloadFlag) {
        if (!isVideoInterstitialAdLoading && !isVideoInterstitialAdLoad) {
            if (mVideoInterstitialLoadTimer != null) {
                // Keeping the pending timer lets a non-forcing caller, such as the 60 s failure
                // retry, avoid shortening or stacking an existing schedule.
                if (!reloadFlag)
                    return;
                else {
                    mVideoInterstitialLoadTimer.cancel();
                    mVideoInterstitialLoadTimer = null;
                }
            }

            if (delayTime > 0) {
                Log.d(TAG, "LoadFullScreenVideoAd delayTime:" + delayTime);
                mVideoInterstitialLoadTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the SDK load call is posted
                        // back to the UI thread.
                        AppActivity.this.runOnUiThread(() -> RealLoadFullScreenVideoAd());
                    }
                };
                mVideoInterstitialLoadTimer.schedule(timerTask, delayTime);
            } else {
                Log.d(TAG, "LoadFullScreenVideoAd");
                RealLoadFullScreenVideoAd();
            }
        }
    }

    void RealLoadFullScreenVideoAd(){
        // The loading flag is set before load(), so Load calls made before the loaded or failed
        // callback are rejected. Only those two callbacks clear it.
        isVideoInterstitialAdLoading = true;
        mVideoInterstitialAd.load();
    }

    /**
     * Follows the same guard, timer and delay rules as LoadFullScreenVideoAd, for the static
     * interstitial unit.
     */
    void LoadInterstitialAd(int delayTime, boolean reloadFlag) {
        if (!isInterstitialAdLoading && !isInterstitialAdLoad) {
            if (mInterstitialLoadTimer != null) {
                if (!reloadFlag)
                    return;
                else {
                    mInterstitialLoadTimer.cancel();
                    mInterstitialLoadTimer = null;
                }
            }

            if (delayTime > 0) {
                Log.d(TAG, "LoadInterstitialAd delayTime:" + delayTime);
                mInterstitialLoadTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        AppActivity.this.runOnUiThread(() -> RealLoadInterstitialAd());
                    }
                };
                mInterstitialLoadTimer.schedule(timerTask, delayTime);
            } else {
                Log.d(TAG, "LoadInterstitialAd");
                RealLoadInterstitialAd();
            }
        }
    }

    void RealLoadInterstitialAd(){
        isInterstitialAdLoading = true;
        mInterstitialAd.load();
    }

    /**
     * Follows the same guard, timer and delay rules as LoadFullScreenVideoAd, for the rewarded
     * unit.
     */
    void LoadRewardVideoAd(int delayTime, boolean reloadFlag) {
        if (!isRewardVideoLoading && !isRewardVideoLoad) {
            if (mRewardVideoLoadTimer != null) {
                if (!reloadFlag)
                    return;
                else {
                    mRewardVideoLoadTimer.cancel();
                    mRewardVideoLoadTimer = null;
                }
            }

            if (delayTime > 0) {
                Log.d(TAG, "LoadRewardVideoAd delayTime:" + delayTime);
                mRewardVideoLoadTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        AppActivity.this.runOnUiThread(() -> RealLoadRewardVideoAd());
                    }
                };
                mRewardVideoLoadTimer.schedule(timerTask, delayTime);
            } else {
                Log.d(TAG, "LoadRewardVideoAd");
                RealLoadRewardVideoAd();
            }
        }
    }

    void RealLoadRewardVideoAd(){
        isRewardVideoLoading = true;
        rewardedVideoAd.load();
    }

    void LoadBanner(boolean isTopShow) {
        // A banner that is already showing is kept. Otherwise a new view replaces any previous
        // one, which is destroyed once detached.
        if (isBannerShow && mBannerAd != null) {
            Log.d(TAG, "Banner is Showing!NotLoad");
            return;
        }
        Log.d(TAG, "LoadBanner" + GetMetaString("TOPON_BANNER"));

        // The new view is created on the calling thread. The old one is kept so the UI runnable
        // can destroy it after removing it from its container.
        ATBannerView oldBannerAd = mBannerAd;
        mBannerAd = new ATBannerView(this);
        runOnUiThread(()->{
            // Both containers are cleared, so exactly one of them, chosen by isTopShow, holds the
            // banner.
            mTopBannerContainer.removeAllViews();
            mBottomBannerContainer.removeAllViews();
            if (oldBannerAd != null)
                oldBannerAd.destroy();
            mIsTopBanner = isTopShow;
            if (mIsTopBanner) {
                // The height is 50 dp in pixels: at density 3.0, dip2px(50) gives 150. The white
                // background fills the strip behind the banner.
                mTopBannerContainer.addView(mBannerAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(50)));
                mTopBannerContainer.setBackgroundColor(Color.WHITE);
            } else {
                mBottomBannerContainer.addView(mBannerAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(50)));
                mBottomBannerContainer.setBackgroundColor(Color.WHITE);
            }
        });


//banner广告条回调监听
        mBannerAd.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i("BannerAdActivity", "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());
                // Only the SDK's show and close callbacks, plus HideBanner, change isBannerShow.
                isBannerShow = true;
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
                isBannerShow = false;
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
            }
        });

//使用广告位id加载广告
        mBannerAd.setUnitId(GetMetaString("TOPON_BANNER"));
        // setUnitId must run before loadAd. loadAd is called right after the UI runnable is
        // posted, possibly before the view is attached.
        mBannerAd.loadAd();
    }


    @Override
    public void ShowBanner(boolean isTopShow, String placementTag) {
        Log.d(TAG, "ShowBanner");
        LoadBanner(isTopShow);
    }

    @Override
    public void HideBanner() {
        // Views are detached but mBannerAd is not destroyed. Because isBannerShow becomes false,
        // the next LoadBanner builds a new view and destroys this one.
        runOnUiThread(() -> {
            isBannerShow = false;
            mTopBannerContainer.removeAllViews();
            mBottomBannerContainer.removeAllViews();
            mTopBannerContainer.setBackgroundColor(Color.TRANSPARENT);
            mBottomBannerContainer.setBackgroundColor(Color.TRANSPARENT);
        });
    }

    @Override
    public void ShowInterstitialAdForTag(String placementTag) {
        runOnUiThread(() -> {
            // Only the video interstitial unit is used here. If nothing is ready, the call shows
            // nothing and requests a load one second later.
            if (isVideoInterstitialAdLoad) {
                mVideoInterstitialAd.show(this);
            } else {
                LoadFullScreenVideoAd(1000, true);
            }
        });
    }

    @Override
    public boolean IsInterstitialAdAvailableForTag(String placementTag) {
        // Polling doubles as a load trigger. Each call made while nothing is ready restarts a
        // one-second timer, so polls less than a second apart keep moving the load later.
        if (!isVideoInterstitialAdLoad) {
            LoadFullScreenVideoAd(1000, true);
        }
        return isVideoInterstitialAdLoad;
    }

    @Override
    public void ShowStaticInterstitialAdForTag(String placementTag) {
        runOnUiThread(() -> {
            // Same pattern as ShowInterstitialAdForTag, using the static interstitial unit.
            if (isInterstitialAdLoad) {
                mInterstitialAd.show(this);
            } else {
                LoadInterstitialAd(1000, true);
            }
        });
    }

    @Override
    public boolean IsStaticInterstitialAdAvailableForTag(String placementTag) {
        if (!isInterstitialAdLoad) {
            LoadInterstitialAd(1000, true);
        }
        return isInterstitialAdLoad;
    }


    @Override
    public void ShowIncentivizedAdForTag(String placementTag) {
        runOnUiThread(() -> {
            // Shows the rewarded ad when ready; otherwise a load is requested one second later and
            // nothing is shown.
            if (isRewardVideoLoad) {
                rewardedVideoAd.show(this);
            } else {
                LoadRewardVideoAd(1000, true);
            }
        });
    }

    @Override
    public boolean IsIncentivizedAdAvailableForTag(String placementTag) {
        if (!isRewardVideoLoad) {
            LoadRewardVideoAd(1000, true);
        }
        return isRewardVideoLoad;
    }

    @Override
    public void Track(String eventId) {
        // The same event id goes to Flurry, Umeng and AppsFlyer. AppsFlyer receives null event
        // values.
        FlurryAgent.logEvent(eventId);
        MobclickAgent.onEvent(this, eventId);
        AppsFlyerLib.getInstance().trackEvent(this, eventId, null);
    }

    @Override
    public void Track(String eventId, String label) {
        // Only Umeng receives the label. Flurry and AppsFlyer get the event id alone.
        FlurryAgent.logEvent(eventId);
        MobclickAgent.onEvent(this, eventId, label);
        AppsFlyerLib.getInstance().trackEvent(this, eventId, null);
    }

    @Override
    public void Track(String eventId, HashMap<String, String> eventMap) {
        FlurryAgent.logEvent(eventId, eventMap);
        MobclickAgent.onEvent(this, eventId, eventMap);
        // AppsFlyer's trackEvent takes a Map of String to Object, so the String values are copied
        // into a new map. An empty eventMap gives an empty map.
        Map<String, Object> afMap = new HashMap<String, Object>();
        for (Map.Entry<String, String> entry : eventMap.entrySet()) {
            afMap.put(entry.getKey(), entry.getValue());
        }
        AppsFlyerLib.getInstance().trackEvent(this, eventId, afMap);
    }

    @Override
    public void UmengLevelStart(String level) {
        // The level methods forward straight to UMGameAgent, which is initialised in Init.
        UMGameAgent.startLevel(level);
    }

    @Override
    public void UmengLevelFinish(String level) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void UmengLevelFail(String level) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void UmengSetUserLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onKillProcess lets Umeng save its data before the process ends.
        MobclickAgent.onKillProcess(this);
        // Cancels pending delayed loads so no TimerTask posts a load to a destroyed activity. The
        // fields are not nulled.
        if (mVideoInterstitialLoadTimer != null) mVideoInterstitialLoadTimer.cancel();
        if (mInterstitialLoadTimer != null) mInterstitialLoadTimer.cancel();
        if (mRewardVideoLoadTimer != null) mRewardVideoLoadTimer.cancel();
    }

    public int dip2px(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 2.75 gives
        // 137.5 + 0.5 = 138.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public String GetChannel() {
        // Returns a fixed channel name instead of reading it from meta-data.
        return "ylhyTopon";
    }

    @Override
    public void Login() {

    }

    @Override
    public boolean IsLeaderboardSupported() {
        // Always reports leaderboards as unsupported.
        return false;
    }
}
