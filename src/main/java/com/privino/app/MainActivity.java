/*
 * Hosts the Unity player and connects it to the ad and SDK layers. onCreate stores the instance in
 * the static activity field, builds the shared toast, initializes AdsManager and starts a
 * one-second handler loop that requests a native ad every 60 ticks. The public AD_* methods call
 * AdsManager or SdkManager, most of them through runOnUiThread on the stored instance.
 * ADCallBackJAVA, onAdFailed and onAdSuccess send result codes back to the Unity object "SDK"
 * through UnitySendMessage. onDestroy tears down AdsManager and clears the handler queue so the
 * loop stops.
 */
package com.privino.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.privino.adsdk.AdsManager;
import com.privino.sdk.SdkManager;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends UnityPlayerActivity  {

    /**
     * Static handle assigned in onCreate; the runOnUiThread wrappers and
     * MyApplication.getCurrentActivity read it, so it stays null until the first onCreate.
     */
    public static MainActivity activity;
    /**
     * Built once in onCreate and reused by ADCallBackJAVA for every failure code.
     */
    static Toast toast;

    private Handler handler = new Handler();
    /**
     * Tick counter for the timer loop; it goes back to 0 each time it reaches 60.
     */
    private int seconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        toast = Toast.makeText(this, "暂无广告，请稍后再试", Toast.LENGTH_SHORT);
        AdsManager.init();
        startTimer();
    }

     @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsManager.destroy();
        // Removes the self-reposting timer runnable, which would otherwise keep rescheduling
        // itself every second after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // Ticks every second and shows an ad once every 60 seconds
    private void startTimer() {
        // post runs the first tick at once, so seconds becomes 1 immediately and reaches 60 on the
        // tick about 59 seconds later; after that an ad is requested every 60 seconds.
        handler.post(new Runnable() {
            @Override
            public void run() {
                seconds++;
                if (seconds >= 60) {
                    seconds = 0;
                    AdsManager.ShowAd(AdsManager.AD_NATIVE);
                }
                handler.postDelayed(this, 1000);
            }
        });
    }

    public void AD_Screen_MainUI() {
        // Each AD_Screen_* method only writes an error-level log line naming its screen; none of
        // them requests an ad.
        Log.e("11111111111111111","AD_Screen_MainUI");
    }

    public void AD_Screen_Lose() {
        Log.e("11111111111111111","AD_Screen_Lose");
    }

    public void AD_Screen_Pause() {
        Log.e("11111111111111111","AD_Screen_Pause");
    }

    public void AD_Screen_Setting() {
        Log.e("11111111111111111","AD_Screen_Setting");
    }

    public void AD_Screen_Play() {
        Log.e("11111111111111111","AD_Screen_Play");
    }

    public void AD_Screen_Statistics() {
        Log.e("11111111111111111","AD_Screen_Statistics");
    }

      public void AD_Screen_Achievement() {
        Log.e("11111111111111111","AD_Screen_Achievement");
    }

      public void AD_Screen_Store() {
        Log.e("11111111111111111","AD_Screen_Store");
    }

    public void AD_Screen_Win() {
        Log.e("11111111111111111","AD_Screen_Win");
    }

    public void AD_QuitGame() {
         // Hops onto the UI thread via the stored activity before calling SdkManager, the same
         // pattern the other wrappers below follow.
         activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                SdkManager.SDKExit();
            }
        });
    }

    public void AD_MoreGame() {
         activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // A false return means nothing could be shown, so the user gets a short toast
                // instead.
                boolean Show=SdkManager.MoreGame();
                if(Show==false)
                {
                   Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void AD_Inter() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // Two requests in a row: a native ad as in the periodic timer, then an interstitial.
                AdsManager.ShowAd(AdsManager.AD_NATIVE);
                AdsManager.ShowAd(AdsManager.AD_INTER);
            }
        });
    }

    public void AD_Video() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                AdsManager.ShowAd(AdsManager.AD_REWARD);
            }
        });
    }

    public void ADCallBackJAVA(String value) {
        // "0" reports a failed ad: the player is told by the toast made in onCreate.
        if("0".equals(value))
        {
            toast.show();
        }
        // Every value, including "0", is forwarded to method ADCallBackCS on the Unity object
        // named SDK.
        UnityPlayer.UnitySendMessage("SDK","ADCallBackCS",value);
    }

    public void AD_AgeNotice() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                AdsManager.showAgeNotice();
            }
        });
    }


    public void AD_Privacy() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                AdsManager.showProtocol();
            }
        });
    }

    /**
     * Sends the same "0" code as a failed ad but shows no toast; onAdSuccess below sends "1".
     */
    public static void onAdFailed() {
        UnityPlayer.UnitySendMessage("SDK","ADCallBackCS", "0");
    }

    public static void onAdSuccess() {
        UnityPlayer.UnitySendMessage("SDK","ADCallBackCS", "1");
    }

    /**
     * Returns the constant 1, and getSwitch below returns the constant 0; neither reads any state.
     */
    public int AD_PrivacySwitch()
    {
        return 1;
    }

    public int getSwitch()
    {
        return 0;
    }

}
