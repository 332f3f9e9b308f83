/*
 * Process-wide setup: stores the singleton, registers a MyLifecycleHandler, calls
 * TalkingData_Home.Init, and installs MultiDex early.
 */
package com.privino.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.privino.sdk.TalkingData_Home;

public class MyApplication extends Application {
    public static String TAG = "XM_AD";
    private static MyApplication instance;
    private MyLifecycleHandler lifecycleHandler = new MyLifecycleHandler();
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(lifecycleHandler);
        TalkingData_Home.Init();
    }

    public static MyApplication getInstance(){
        return instance;
    }

    /**
     * Uses the lifecycle handler's activity and falls back to MainActivity.activity when that is
     * null, so the result is null before MainActivity exists.
     */
    public Activity getCurrentActivity(){
        Activity act = lifecycleHandler.getCurrentActivity();
        if(act==null){
            act = MainActivity.activity;
        }
        return act;
    }

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so secondary dex classes can load.
        MultiDex.install(this);
    }
}
