/*
 * Creates a UnityPlayer in onCreate, makes it the content view with input focus, and forwards
 * pause, resume and destroy to it. The player field is set only in onCreate, and the other
 * callbacks rely on that.
 */
package com.privino.app;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player as the whole content view and hands it the activity's lifecycle.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the superclass finishes destroying the activity.
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
