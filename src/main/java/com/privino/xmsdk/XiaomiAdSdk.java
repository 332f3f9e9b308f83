/*
 * Wraps the MiMo ad SDK behind static calls for banner, interstitial, rewarded video, splash and
 * two template-ad slots. initAd must run first. It takes the current activity and adds the banner,
 * splash and template containers over its content view. It then starts the SDK, whose success
 * callback sets AdsManager.isAdSdkInited and preloads every format except splash. The
 * interstitial, rewarded, splash and template formats share one pattern: a load sets a loaded flag
 * on success and calls itself again on failure while its retry counter lasts, and a show only
 * displays when the flag is set, otherwise it starts a load and returns. Closing an interstitial,
 * rewarded or template ad clears its flag and loads the next one.
 */
package com.privino.xmsdk;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privino.adsdk.AdsManager;
import com.privino.app.MainActivity;
import com.privino.app.MyApplication;
import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.lorsabex.menghuan.mi.R;

public class XiaomiAdSdk {
    /**
     * Holds MainActivity.activity when the class is first loaded; initAd replaces it with the
     * application's current activity, and every show method and container uses the replacement.
     */
    public static Activity activity = MainActivity.activity;
    private static View mView;

    public static boolean isLandscape = true; // 游戏横竖屏标识
    public static boolean isHalf = false; //游戏半屏全屏标识

    public static final String XM_BANNER_POSID = "";
    /**
     * Created and attached by initAd; showBanner renders the banner into it.
     */
    static ViewGroup mBannerContainer;
    static BannerAd bannerAd = new BannerAd();
    static String bannerPosId = XM_BANNER_POSID;

    public static final String XM_INTER_POSID = "YOUR_INTER_POSID";
    static InterstitialAd interstitialAd = new InterstitialAd();
    /**
     * Set by the load success callback and cleared when the ad closes; showInterAd reads it to
     * decide between showing and loading.
     */
    static boolean isInterLoaded = false;
    static String interstitialPosId = XM_INTER_POSID;
    /**
     * Retries left after a failed load. Each failure spends one and each success restores 5, so a
     * run of failures ends after the first attempt plus 5 retries.
     */
    static int reloadInterAdTimes = 5;


    public static final String XM_REWARD_POSID = "YOUR_REWARD_POSID";
    static RewardVideoAd rewardVideoAd = new RewardVideoAd();
    static String rewardPosId = XM_REWARD_POSID;
    static boolean isRewardLoaded = false;
    /**
     * Set by onReward while the video plays, then read and cleared in onAdDismissed to choose
     * between reporting success and failure.
     */
    static boolean isRewarded = false;
    static int reloadRewardAdTimes = 5;


    public static final String XM_SPLASH_POSID = "YOUR_SPLASH_POSID";
    static ViewGroup mSplashContainer;
    static SplashAd splashAd = new SplashAd();
    static boolean isSplashLoaded = false;
    static String splashPosId = XM_SPLASH_POSID;
    /**
     * Splash loads get 10 retries instead of 5, restored to 10 on each success.
     */
    static int reloadSplashAdTimes = 10;

    /**
     * Shared by both template slots; the close button in initAd empties it.
     */
    static ViewGroup mNativeContainer;
    public static final String XM_NATIVE_POSID = "YOUR_NATIVE_POSID";
    static TemplateAd templateAd = new TemplateAd();
    static boolean isNativeLoaded = false;
    static String nativePosId = XM_NATIVE_POSID;
    static int reloadNativeAdTimes = 5;

    /**
     * Second template slot, with its own ad object, flag and retry counter, following the same
     * pattern as the first.
     */
    public static final String XM_NATIVE_POSID2 = "";
    static TemplateAd templateAd2 = new TemplateAd();
    static boolean isNativeLoaded2 = false;
    static String nativePosId2 = XM_NATIVE_POSID2;
    static int reloadNativeAdTimes2 = 5;


    public static void initAd() {
        // Re-read here so the containers and every later show attach to the activity that is
        // current when ads start, not the one captured at class load.
        activity = MyApplication.getInstance().getCurrentActivity();


        // The fixed 540 x 120 pixel size overrides the MATCH_PARENT and WRAP_CONTENT passed to the
        // constructor, and the gravity centres the banner at the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = 540;
        layoutParams.height = 120;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mBannerContainer = new FrameLayout(activity);
        // addContentView layers the container over the existing content instead of replacing it.
        activity.addContentView(mBannerContainer, layoutParams);


        // Full-screen, centred container for the splash ad.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        mSplashContainer = new FrameLayout(activity);
        activity.addContentView(mSplashContainer, layoutParams1);



        // Template ads show in a fixed 960 x 540 pixel box centred on screen.
        mNativeContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.width = 960;
        mParams.height = 540;
        mParams.gravity = Gravity.CENTER;
        activity.addContentView(mNativeContainer, mParams);

        // Inflated with mNativeContainer only for layout parameters; the false argument means it
        // is not added to the container here.
        mView = activity.getLayoutInflater().inflate(R.layout.view_ad_list_item, mNativeContainer, false);
        View mButton = mView.findViewById(R.id.view_ad_button);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing every child hides whichever template ad is showing, from either slot,
                // since both share this container.
                mNativeContainer.removeAllViews();
            }
        });
        // Called last, once the containers are in place; no ad loads until the SDK reports
        // success.
        initMiMoSdk();
    }

    private static void initMiMoSdk() {

        // On success the flag is set and LoadAds preloads the ads; on failure only a log line is
        // written, with no retry, so no ad loads.
        MimoSdk.init(activity, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                Log.d(AdsManager.TAG, "MimoSdk init success!!!!!");
                AdsManager.isAdSdkInited = true;
                LoadAds();
            }

            @Override
            public void fail(int i, String s) {
                Log.e(AdsManager.TAG, s + "MimoSdk init failed,"+"  errorCode"+" = "+i);

            }
        });
    }

    /**
     * Releases every ad object except the splash ad.
     */
    public static void destroyAds() {
        destroyBanner();
        destroyInterAd();
        destroyNativeAd();
        destroyRewardAd();
        destroyNativeAd2();
    }
    /**
     * Splash is not preloaded here; it loads only when showSplashAd or loadSplashAd is called.
     */
    public static void LoadAds() {
        loadBanner();
        loadInterAd();
        loadRewardAd();
        loadNativeAd();
        loadNativeAd2();
    }



    /**
     * Unlike the other formats, banner loads keep no loaded flag and never retry; both callbacks
     * are empty.
     */
    public static void loadBanner() {

        ADParams adParams = new ADParams.Builder()
                .setUpId(bannerPosId)
                .build();
        bannerAd.loadAd(adParams, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {

            }

            @Override
            public void onAdLoadFailed(int i, String s) {
            }
        });

    }


    /**
     * No load check is made first; the banner is rendered into mBannerContainer with the stored
     * activity.
     */
    public static void showBanner() {
        bannerAd.showAd(activity, mBannerContainer, new BannerAd.BannerInteractionListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail(int i, String s) {
            }

            @Override
            public void onAdDismiss() {

            }
        });
    }
    public static void destroyBanner(){
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }



    public static void loadInterAd() {
        ADParams adParams = new ADParams.Builder()
                .setUpId(interstitialPosId)
                .build();
        interstitialAd.loadAd(adParams, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.d(AdsManager.TAG, "----------------loadInterAd  广告加载成功!!!");
                isInterLoaded = true;
                reloadInterAdTimes = 5;
            }

            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------loadInterAd  广告加载失败!!!  " + s+" errorCode:"+i);
                // Retries by calling itself. Example: five failures in a row take the counter from
                // 5 to 0, and the sixth failure stops. The counter is reset only by a success, so
                // once it reaches 0 each later load gets a single attempt.
                if (reloadInterAdTimes > 0) {
                    reloadInterAdTimes--;
                    loadInterAd();
                }
            }
        });
    }

    public static void destroyInterAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * If nothing is loaded the call only starts a load and returns, so the caller has to call
     * again later to show the ad.
     */
    public static void showInterAd() {
        if (!isInterLoaded) {
            loadInterAd();
            return;
        }
        interstitialAd.showAd(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClosed() {
                // Clearing the flag before reloading makes the next showInterAd wait for a fresh
                // ad.
                isInterLoaded = false;
                loadInterAd();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoEnd() {

            }

            // Only logged; the loaded flag stays set.
            @Override
            public void onRenderFail(int i, String s) {
                Log.d(AdsManager.TAG, "----------------showInterAd  广告渲染失败!!!");
            }
        });
    }

    /**
     * Same load-and-retry pattern as the interstitial, with its own 5-retry counter.
     */
    public static void loadRewardAd() {
        ADParams adParams = new ADParams.Builder()
                .setUpId(rewardPosId)
                .build();

        rewardVideoAd.loadAd(adParams, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                isRewardLoaded = true;
                reloadRewardAdTimes = 5;
                Log.d(AdsManager.TAG, "----------------loadRewardAd  广告加载成功!!!");
            }

            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------loadRewardAd  广告加载失败!!!  " + s + " errorCode:" + i);
                if (reloadRewardAdTimes > 0) {
                    reloadRewardAdTimes--;
                    loadRewardAd();
                }
            }
        });
    }

    static void destroyRewardAd() {
        if (rewardVideoAd != null){
            rewardVideoAd.destroy();
        }

    }

    /**
     * The outcome is reported to AdsManager from onAdDismissed, or as onADFail when the ad fails
     * to play; if the ad is not loaded the call returns with neither onADSuccess nor onADFail.
     */
    public static void showRewardAd() {
        if (!isRewardLoaded) {
            loadRewardAd();
            return;
        }

        rewardVideoAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdPresent() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdFailed(String s) {
                // Reports failure right away, then clears the flag and loads a replacement.
                AdsManager.onADFail();
                isRewardLoaded = false;
                loadRewardAd();
            }

            @Override
            public void onVideoSkip() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onAdDismissed() {
                // The reward is settled only when the ad closes. Example: closing before onReward
                // fires leaves isRewarded false, so AdsManager.onADFail is called.
                if (isRewarded) {
                    AdsManager.onADSuccess();
                } else {
                    AdsManager.onADFail();
                }
                isRewardLoaded = false;
                // Reset so the next showing starts without a reward.
                isRewarded = false;
                loadRewardAd();
            }

            @Override
            public void onReward() {
                isRewarded = true;

            }

            @Override
            public void onPicAdEnd() {

            }
        });
    }


    /**
     * Same load pattern, but with up to 10 retries.
     */
    public static void loadSplashAd() {
        ADParams adParams = new ADParams.Builder()
                .setUpId(splashPosId)
                .build();
        splashAd.loadAd(adParams, new SplashAd.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Log.d(AdsManager.TAG, "----------------loadSplashAd  广告加载成功!!!  " );
                isSplashLoaded = true;
                reloadSplashAdTimes = 10;

            }

            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------loadSplashAd  广告加载失败!!!  " + s+" errorCode:"+i);

                if (reloadSplashAdTimes > 0) {
                    reloadSplashAdTimes--;
                    loadSplashAd();
                }

            }
        });
    }



    public static void destroySplashAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Because LoadAds skips the splash, the first call only starts a load unless loadSplashAd has
     * already run.
     */
    public static void showSplashAd() {
        if (!isSplashLoaded) {
            loadSplashAd();
            return;
        }

        splashAd.showAd(mSplashContainer, new SplashAd.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(AdsManager.TAG, "----------------showSplashAd  广告展示!!!");
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdRenderFailed() {
                Log.d(AdsManager.TAG, "----------------showSplashAd  广告渲染失败!!!");
            }

            @Override
            public void onAdDismissed() {
                // Clears the flag without loading the next splash; a later showSplashAd call
                // starts that load.
                isSplashLoaded = false;
            }
        });

    }

    /**
     * Same load pattern as the other formats, with 5 retries and a 300 ad width.
     */
    public static void loadNativeAd() {
        ADParams adParams = new ADParams.Builder()
                .setUpId(nativePosId)
                .setAdSize(300, 0)
                .build();
        templateAd.loadAd(adParams, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {

                isNativeLoaded = true;
                reloadNativeAdTimes = 5;
                Log.d(AdsManager.TAG, "----------------loadNativeAd  加载成功!!!");
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------loadNativeAd  加载失败!!!  " + s+" errorCode:"+i);
                if (reloadNativeAdTimes > 0) {
                    reloadNativeAdTimes--;
                    loadNativeAd();
                }
            }
        });
    }
    public static void destroyNativeAd() {
        if (templateAd != null) {
                 templateAd.destroy();
        }
    }

    /**
     * Shows into the shared container, on top of anything slot 2 put there.
     */
    public static void showNativeAd() {
        if (!isNativeLoaded) {
            loadNativeAd();
            return;
        }

        templateAd.showAd(mNativeContainer, new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
                Log.d(AdsManager.TAG, "----------------showNativeAd  广告被点击!!!");
            }

            @Override
            public void onAdDismissed() {
                // The flag is cleared and a new template ad is loaded for the next show.
                isNativeLoaded = false;
                loadNativeAd();
            }

            // Only logged; the loaded flag stays set.
            @Override
            public void onAdRenderFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------showNativeAd  广告渲染失败!!!  " + s + "  errorCode:" + i);
            }
        });
    }

    /**
     * Mirrors loadNativeAd but uses slot 2's position id, flag and counter.
     */
    public static void loadNativeAd2() {
        ADParams adParams = new ADParams.Builder()
                .setUpId(nativePosId2)
                .setAdSize(300, 0)
                .build();

        templateAd2.loadAd(adParams, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                isNativeLoaded2 = true;
                reloadNativeAdTimes2 = 5;
                Log.d(AdsManager.TAG, "----------------loadNativeAd2  加载成功!!!");
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------loadNativeAd2  加载失败!!!  "+ s + " errorCode:" + i);
                if (reloadNativeAdTimes2 > 0) {
                    reloadNativeAdTimes2--;
                    loadNativeAd2();
                }
            }
        });
    }

    public static void destroyNativeAd2() {
        if (templateAd2 != null) {
            templateAd2.destroy();
        }
    }
    public static void showNativeAd2() {
        if (!isNativeLoaded2) {
            loadNativeAd2();
            return;
        }

        // Uses the same container as slot 1, so the close button clears both slots' ads together.
        templateAd2.showAd(mNativeContainer, new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
                Log.d(AdsManager.TAG, "----------------showNativeAd2  广告被点击!!!");
            }

            @Override
            public void onAdDismissed() {
                // The flag is cleared and slot 2 loads a replacement.
                isNativeLoaded2 = false;
                loadNativeAd2();

            }

            @Override
            public void onAdRenderFailed(int i, String s) {
                Log.d(AdsManager.TAG, "----------------showNativeAd2  广告渲染失败!!!  " + s + "  errorCode:" + i);
            }
        });
    }





}
