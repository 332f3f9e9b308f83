/*
 * Robolectric tests that start MainActivity and call AdsManager.OpenAd, then judge how AdsManager
 * and XiaomiAdSdk load, show, reload and stop ads. They check exact log lines written by the Mimo,
 * Unity and TalkingData classes and the ad container views placed in the activity's content.
 * Before each test, startGame resets the static ad state that the tests change. Some tests also
 * move the main looper's clock to reach the native ad timer.
 */
package com.privino.xmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.privino.adsdk.AdsManager;
import com.privino.app.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Date;

/** Jobs 3-5: the game activity, ad routing and the ad formats, over the Mimo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Rebuilt before each test; used both to reach the activity and to drive its lifecycle down to
     * destroy.
     */
    private ActivityController<MainActivity> game;

    @Before
    public void startGame() {
        // These AdsManager and XiaomiAdSdk fields are static, so they are set back here before the
        // activity is built, and one test's changes do not reach the next.
        AdsManager.isAdSdkInited = false;
        AdsManager.InterCD = 0;
        AdsManager.RewardCD = 0;
        // Five is the native reload budget; rewardInterstitialRetriesAndReloads expects it used up
        // to 0.
        XiaomiAdSdk.reloadNativeAdTimes2 = 5;
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Called after setup, so the ad containers exist when the SDK init and the first loads
        // run.
        AdsManager.OpenAd();
    }

    /**
     * Matches the whole message exactly, so a message with extra text after it does not count.
     */
    private static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    @Test
    public void gameShowsUnityAndTheAdContainersAndTheTimerShowsANativeAd() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // Order of the content children: Unity at 0, then the banner, splash and native
        // containers.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(XiaomiAdSdk.mBannerContainer, content.getChildAt(1));
        assertSame(XiaomiAdSdk.mSplashContainer, content.getChildAt(2));
        assertSame(XiaomiAdSdk.mNativeContainer, content.getChildAt(3));
        assertTrue(AdsManager.isAdSdkInited);
        // MimoAd.load logs "<class> load <id> ok" for any non-empty position id, so each line
        // stands for one successful load.
        assertEquals(1, count("Mimo", "InterstitialAd load YOUR_INTER_POSID ok"));
        assertEquals(1, count("Mimo", "RewardVideoAd load YOUR_REWARD_POSID ok"));
        assertEquals(1, count("Mimo", "TemplateAd load YOUR_NATIVE_POSID ok"));

        // The native ad is due after 60 s: 58 s leaves the container empty, and 2 s more adds
        // exactly one placeholder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals(0, XiaomiAdSdk.mNativeContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, XiaomiAdSdk.mNativeContainer.getChildCount());

        game.pause().stop().destroy();
        assertEquals(0, XiaomiAdSdk.mNativeContainer.getChildCount());
        // Counted after destroy, so only ShowAd id:4 lines logged during the next 120 s could
        // change it.
        long shows = count("XM_AD", "----------------ShowAd  id:4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(shows, count("XM_AD", "----------------ShowAd  id:4"));
    }

    @Test
    public void showAdObeysInitSwitchesCooldownsAndKnownIds() {
        // The gates are checked in turn: the init flag, then InterAdEnable, then the cooldown.
        AdsManager.isAdSdkInited = false;
        AdsManager.ShowAd(AdsManager.AD_INTER);
        assertEquals(0, count("Mimo", "InterstitialAd show"));

        AdsManager.isAdSdkInited = true;
        AdsManager.InterAdEnable = false;
        AdsManager.ShowAd(AdsManager.AD_INTER);
        assertEquals(0, count("Mimo", "InterstitialAd show"));

        AdsManager.InterAdEnable = true;
        AdsManager.InterCD = 30;
        AdsManager.RewardCD = 30;
        // 29 s ago is inside the 30 s cooldown, so neither the interstitial nor the reward ad
        // shows; 31 s ago, the interstitial does.
        AdsManager.interAdShowData = new Date(System.currentTimeMillis() - 29_000);
        AdsManager.rewardAdShowData = new Date(System.currentTimeMillis() - 29_000);
        AdsManager.ShowAd(AdsManager.AD_INTER);
        AdsManager.ShowAd(AdsManager.AD_REWARD);
        assertEquals(0, count("Mimo", "InterstitialAd show"));
        assertEquals(0, count("Mimo", "RewardVideoAd show"));
        AdsManager.interAdShowData = new Date(System.currentTimeMillis() - 31_000);
        AdsManager.ShowAd(AdsManager.AD_INTER);
        assertEquals(1, count("Mimo", "InterstitialAd show"));

        int logs = ShadowLog.getLogs().size();
        // An unknown id is expected to add exactly one log line and to show nothing.
        AdsManager.ShowAd(6);
        assertEquals(logs + 1, ShadowLog.getLogs().size());
    }

    @Test
    public void rewardInterstitialRetriesAndReloads() {
        game.get().AD_Video();
        // UnityPlayer.UnitySendMessage logs object.method(message), so this is one reward callback
        // with message 1. A second reward load follows, because a show uses up the loaded ad.
        assertEquals(1, count("Unity", "SDK.ADCallBackCS(1)"));
        assertEquals(1, count("TalkingData", "event XM_AD {label=激励广告 奖励成功}"));
        assertEquals(2, count("Mimo", "RewardVideoAd load YOUR_REWARD_POSID ok"));
        AdsManager.onADFail();
        assertEquals(1, count("Unity", "SDK.ADCallBackCS(0)"));
        // A new RewardVideoAd was never loaded, so MimoAd.show returns false and the listener's
        // onAdFailed runs; the test expects a 0 callback from that.
        XiaomiAdSdk.rewardVideoAd = new RewardVideoAd();
        game.get().AD_Video();
        assertEquals(2, count("Unity", "SDK.ADCallBackCS(0)"));
        game.get().AD_Video();
        assertEquals(2, count("Unity", "SDK.ADCallBackCS(1)"));

        game.get().AD_Inter();
        assertEquals(1, count("Mimo", "InterstitialAd show"));
        assertEquals(2, count("Mimo", "InterstitialAd load YOUR_INTER_POSID ok"));
        // With the flag cleared, AD_Inter is expected not to show but to start one more load
        // instead.
        XiaomiAdSdk.isInterLoaded = false;
        game.get().AD_Inter();
        assertEquals(1, count("Mimo", "InterstitialAd show"));
        assertEquals(3, count("Mimo", "InterstitialAd load YOUR_INTER_POSID ok"));

        // The native position id is empty. The test expects six failed loads from the budget of 5
        // set in startGame, with the counter left at 0.
        assertEquals(6, count("Mimo", "TemplateAd load  failed"));
        assertEquals(0, XiaomiAdSdk.reloadNativeAdTimes2);
        assertEquals(1, count("Mimo", "BannerAd load  failed"));

        AdsManager.ShowAd(AdsManager.AD_NATIVE);
        // The tap runs MimoAd.onClose, which removes the placeholder; a second successful native
        // load is then expected.
        XiaomiAdSdk.mNativeContainer.getChildAt(0).performClick();
        assertEquals(0, XiaomiAdSdk.mNativeContainer.getChildCount());
        assertEquals(2, count("Mimo", "TemplateAd load YOUR_NATIVE_POSID ok"));
    }
}
