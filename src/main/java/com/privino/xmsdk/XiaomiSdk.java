/*
 * Connects the game to the Xiaomi game-center SDK through MiCommplatform for privacy consent,
 * login and exit. login shows a toast for each result code and starts TalkingData_Home only after
 * a successful login. ExitGame opens the SDK's exit flow and kills the process when it returns the
 * confirm code.
 */
package com.privino.xmsdk;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.privino.adsdk.AdsManager;
import com.privino.app.MainActivity;
import com.privino.app.MyApplication;
import com.privino.sdk.SdkManager;
import com.privino.sdk.TalkingData_Home;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XiaomiSdk {


    public static void AgreePrivacy() {
        // Passes the current activity, not MainActivity.activity, to the platform's consent call.
        MiCommplatform.getInstance().onUserAgreed(MyApplication.getInstance().getCurrentActivity());
    }

    public static void app_init(Application myApplication) {
    }



    public static void login(){

        // Without a platform instance the method returns with no toast and no login attempt.
        if (MiCommplatform.getInstance() == null) {
            return;
        }

        MiCommplatform.getInstance().miLogin(MyApplication.getInstance().getCurrentActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                // Codes other than the four listed fall into default and show the same failure
                // toast as -102.
                switch (code) {
                    case 0:// 登录成功
                        String uid = info.getUid();
                        SdkManager.toast("登陆成功");
                        TalkingData_Home.Start();
                        break;
                    case -18006:
                        SdkManager.toast("正在执行，请不要重复操作");
                        break;
                    case -102:
                        SdkManager.toast("登陆失败");
                        break;
                    case -12:// 取消登录
                        SdkManager.toast("取消登录");
                        break;
                    default:
                        SdkManager.toast("登陆失败");
                }
            }
        });
    }
    public static void ExitGame(){
        MainActivity activity = MainActivity.activity;
        // Returns silently when MainActivity has not stored its activity or the platform instance
        // is missing.
        if (activity == null || MiCommplatform.getInstance() == null) {
            return;
        }
        Log.d(AdsManager.TAG,"Xiaomi  ExitGame!!!!!!!!");
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: the user confirmed leaving the game
                if (code == 10001) {

                    // Ends the app by killing its own process; any other code leaves the game
                    // running.
                    Process.killProcess(Process.myPid());
                }
            }
        });

    }


}
