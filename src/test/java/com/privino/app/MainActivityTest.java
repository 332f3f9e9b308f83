/*
 * Robolectric tests of the application and of what MainActivity offers: current-activity tracking,
 * process exit, the more-games toast, the age notice, the privacy page and in-game agreement
 * dialogs, the Unity callback, the switch values, and login after the gate. Checks go through
 * Robolectric's shadows: captured logs by tag, the latest toast and dialog, recorded started
 * intents and recorded process kills. Each test builds its own activities. Static fields such as
 * MainActivity.activity are not reset for it.
 */
package com.privino.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.lorsabex.menghuan.mi.R;
import com.privino.adsdk.AdsManager;
import com.privino.app.protocol.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 6-9: the application and what the Unity side calls on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Exact-match search of Robolectric's captured log lines for one tag.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void applicationTracksTheCurrentActivityAndStartsItsSdks() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The application's startup, which runs before the test body, has already logged the
        // TalkingData init with the app id, the channel and an empty last argument; the empty
        // argument leaves the trailing space.
        assertTrue(logged("TalkingData", "init YOUR_TD_APPID xiaomi "));
        assertTrue(logged("MultiDex", "Installing application"));

        // setup runs create, start and resume, after which the application reports this activity
        // as current.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(game.get(), app.getCurrentActivity());
        // Creating alone, without a resume, already makes the gate current.
        ActivityController<ProtocolActivity> gate = Robolectric.buildActivity(ProtocolActivity.class).create();
        assertSame(gate.get(), app.getCurrentActivity());
        gate.destroy();
        // After the gate is destroyed, resuming the game makes it current again.
        game.pause().resume();
        assertSame(game.get(), app.getCurrentActivity());
        game.pause().stop().destroy();
        // Once the game is destroyed, the application no longer reports it, and the expected value
        // is the static MainActivity.activity.
        assertSame(MainActivity.activity, app.getCurrentActivity());
        // After the static is cleared, getCurrentActivity has nothing to return; clearing it also
        // stops the value from carrying over to other tests.
        MainActivity.activity = null;
        assertNull(app.getCurrentActivity());
    }

    @Test
    public void quitGameEndsTheProcessAndMoreGameSaysThereIsNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no more-games page, the call ends in this toast.
        main.AD_MoreGame();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // ShadowProcess records kill requests instead of ending the JVM, so the test survives
        // AD_QuitGame and can assert the kill.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.AD_QuitGame();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void ageNoticePrivacyAndTheAgreementInsideTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.AD_AgeNotice();
        Dialog age = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.age_notice_title), text(age, R.id.uniform_dialog_title));
        assertEquals(main.getString(R.string.age_notice_content), text(age, R.id.center_content_age));
        // Pressing confirm dismisses the age dialog.
        age.findViewById(R.id.base_okBtn3).performClick();
        assertFalse(age.isShowing());

        main.AD_Privacy();
        // Only the path of the VIEW intent is checked here; ProtocolActivityTest checks the full
        // address.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("/privacy.html", page.getData().getPath());

        // The static call shows the agreement dialog with the same title and content resources as
        // the gate's dialog.
        AdsManager.showProtocol_inner();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals(main.getString(R.string.protocol_title), text(agreement, R.id.uniform_dialog_title));
        assertEquals(main.getString(R.string.protocol_content), text(agreement, R.id.center_content_age));
    }

    @Test
    public void callbacksReachUnityAndTheSwitchesAnswer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The argument reaches Unity as SDK.ADCallBackCS(closed), observed through a log under the
        // Unity tag.
        main.ADCallBackJAVA("closed");
        assertTrue(logged("Unity", "SDK.ADCallBackCS(closed)"));
        // new String("0") is a separate instance equal to "0", so the toast appears only if the
        // code compares by equals rather than by reference.
        main.ADCallBackJAVA(new String("0"));
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        main.AD_Screen_Win();
        assertTrue(logged("11111111111111111", "AD_Screen_Win"));
        assertEquals(1, main.AD_PrivacySwitch());
        assertEquals(0, main.getSwitch());
    }

    @Test
    public void loginAfterTheGateGreetsThePlayerAndStartsTalkingData() {
        // commit writes synchronously, so the consent flag is stored before the gate reads it, and
        // the gate skips its dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_key", true).commit();
        Robolectric.buildActivity(ProtocolActivity.class).setup();
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Logging in also starts TalkingData, seen as a log line starting with "start ".
        assertTrue(ShadowLog.getLogsForTag("TalkingData").stream().anyMatch(item -> item.msg.startsWith("start ")));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
