/*
 * Routes game ad requests by numeric type to one method per ad format. Each method checks a static
 * enable flag, and interstitial and reward ads also check a cooldown in seconds, before calling
 * the channel 1 ad SDK when SdkManager.CurChannel is 1. All state is static. At first only
 * rewarded ads are enabled, OpenAd turns on the other formats except splash, and init stamps the
 * last-shown times. Reward results come back through onADSuccess and onADFail, which forward to
 * MainActivity, and the rest of the file opens a privacy page or in-app notice dialogs.
 */
package com.privino.adsdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.privino.app.MainActivity;
import com.privino.app.protocol.GameInnerAgeDialog;
import com.privino.sdk.SdkManager;
import com.privino.sdk.TalkingData_Home;
import com.privino.xmsdk.XiaomiAdSdk;
import com.lorsabex.menghuan.mi.R;

import java.util.Date;

public class AdsManager {
    /**
     * ShowAd logs and drops every request while this is false, and init does not set it here.
     */
    public static boolean isAdSdkInited = false;
    public static boolean isAdOpen = false;

    public static String TAG = "XM_AD";

    /**
     * Request codes read by ShowAd; any other value matches no case and is silently ignored.
     */
    static final public int AD_BANNER = 0;
    static final public int AD_INTER = 1;
    static final public int AD_REWARD = 2;

    static final public int AD_SPLASH = 3;
    static final public int AD_NATIVE = 4;

    static final public int AD_NATIVE2 = 5;

    // 广告开关
    static public boolean BannerAdEnable = false;
    static public boolean InterAdEnable = false;
    static public boolean RewardAdEnable = true;
    static public boolean NativeAdEnable = false;

    static public boolean SplashAdEnable = false;

    // Inter 广告 激励视频CD
    static public int InterCD = 0;
    /**
     * Cooldowns in seconds; with 0 the check blocks only if the clock has moved backwards since
     * the last show.
     */
    static public int RewardCD = 0;

    /**
     * These dates are null until init runs, so init must come before ShowAd routes to interstitial
     * or reward ads.
     */
    static public Date nowShowData;
    static public Date interAdShowData;
    static public Date rewardAdShowData;

    /**
     * Stamping the dates here makes cooldowns also count from startup: with InterCD 30, an
     * interstitial requested 10 seconds after init is refused.
     */
    public static void init(){
        nowShowData = new Date();
        interAdShowData = new Date();
        rewardAdShowData = new Date();
        // channel 1: Xiaomi
        if(SdkManager.CurChannel == 1){
            XiaomiAdSdk.initAd();
        }

    }


    /**
     * Enables every format except splash; nothing in this class disables them again.
     */
    public static void OpenAd(){
        isAdOpen = true;
        BannerAdEnable = true;

        InterAdEnable = true;

        RewardAdEnable = true;

        SplashAdEnable = false;

        NativeAdEnable = true;
    }

    public static void destroy(){
        XiaomiAdSdk.destroyAds();
    }

    /**
     * Example: ShowAd(AD_REWARD) goes to showRewardVideo, which checks RewardAdEnable, then
     * RewardCD, then calls the SDK.
     */
    public static void ShowAd(int id ){
        Log.d(TAG,"----------------ShowAd  id:" + id);
        if(!isAdSdkInited) {
            Log.d(TAG,"AdSDK 未初始化！！！！！");
            return;
        }
        switch (id){
            case AD_BANNER:
                showBanner();
                break;
            case AD_INTER:
                showInterstitial();
                break;
            case AD_REWARD:
                showRewardVideo();
                break;
            case AD_SPLASH:
                showSplash();
                break;
            case AD_NATIVE:
                showNative();
                break;
            case AD_NATIVE2:
                showNative2();
                break;
        }
    }

    private static void showBanner(){

        if(!BannerAdEnable){
            Log.d(TAG,"showBanner--------banner 开关没打开！！！");
            return;
        }
            if (SdkManager.CurChannel == 1) {
                XiaomiAdSdk.showBanner();
            }
    }
    private static void showInterstitial(){
        if(!InterAdEnable){
            Log.d(TAG,"showInterstitial--------插屏 开关没打开！！！");
            return;
        }
        nowShowData = new Date();
        // Integer division truncates, so 2999 ms of elapsed time counts as 2 seconds against
        // InterCD.
        int periodInSeconds=(int) (nowShowData.getTime() -interAdShowData.getTime() )/1000;
        if(periodInSeconds < InterCD){
            Log.d(TAG,"showInterstitial--------插屏 CD没好！！！");
            return;
        }
        // The timestamp is taken before the SDK call, so the cooldown restarts even when the SDK
        // shows nothing.
        interAdShowData = new Date();
            if (SdkManager.CurChannel == 1) {
                XiaomiAdSdk.showInterAd();
            }
    }

    private static void showRewardVideo(){
        if(!RewardAdEnable){
            Log.d(TAG,"showRewardVideo--------激励 开关没打开！！！");
            return;
        }
        nowShowData = new Date();
        int periodInSeconds=(int) (nowShowData.getTime() -rewardAdShowData.getTime() )/1000;
        if(periodInSeconds < RewardCD){
            Log.d(TAG,"showRewardVideo--------激励 CD没好！！！");
            return;
        }
        // As with interstitials, the reward cooldown restarts before the SDK call, whatever its
        // outcome.
        rewardAdShowData = new Date();
            if (SdkManager.CurChannel == 1) {
                XiaomiAdSdk.showRewardAd();
            }
    }

    private static void showSplash(){
        if(!SplashAdEnable){
            Log.d(TAG,"showSplash--------开屏 开关没打开！！！");
            return;
        }
            if (SdkManager.CurChannel == 1) {
                XiaomiAdSdk.showSplashAd();
            }
    }
    private static void showNative(){
        if(!NativeAdEnable){
            Log.d(TAG,"showNative--------原生 开关没打开！！！");
            return;
        }

            if (SdkManager.CurChannel == 1) {
                XiaomiAdSdk.showNativeAd();
            }
    }

    /**
     * Shares NativeAdEnable with showNative, so both native variants are switched together.
     */
    private static void showNative2(){
        if(!NativeAdEnable){
            Log.d(TAG,"showNative2--------原生 开关没打开！！！");
            return;
        }

            if (SdkManager.CurChannel == 1) {
                XiaomiAdSdk.showNativeAd2();
            }
    }


    /**
     * Callback for a completed reward: tells MainActivity to grant it, then records an analytics
     * event under TAG.
     */
    public static void onADSuccess(){
        Log.d(TAG,"onADSuccess--------激励广告 奖励成功！！！");
        MainActivity.onAdSuccess();
        TalkingData_Home.Event(TAG,"激励广告 奖励成功");
    }
    /**
     * A failed reward only notifies MainActivity; no analytics event is recorded.
     */
    public static void onADFail(){
        Log.d(TAG,"onADFail--------激励广告 奖励失败！！！");
        MainActivity.onAdFailed();
    }

    public static void showProtocol(){
        // Opens the privacy page in whichever app handles ACTION_VIEW, launched from
        // MainActivity.activity, which must be non-null.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://privacy-policy.example/privacy.html");
        intent.setData(content_url);
        MainActivity.activity.startActivity(intent);
    }

    public static void showProtocol_inner(){
        //内含协议
        final LayoutInflater inflater = LayoutInflater.from(MainActivity.activity);
        // Inflated without a parent; the view becomes the dialog's content.
        final View v = inflater.inflate(R.layout.protocol_dialog_content, null);
        GameInnerAgeDialog dialog = new GameInnerAgeDialog(MainActivity.activity,
                MainActivity.activity.getString(R.string.protocol_title), v);

        // Touching outside will not close the dialog, so it can only be dismissed through its own
        // controls.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Same flow as showProtocol_inner, but with the age notice layout and title.
     */
    public static void showAgeNotice(){
        final LayoutInflater inflater = LayoutInflater.from(MainActivity.activity);
        final View v = inflater.inflate(R.layout.age_dialog_content, null);
        GameInnerAgeDialog dialog = new GameInnerAgeDialog(MainActivity.activity,
                MainActivity.activity.getString(R.string.age_notice_title), v);

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
