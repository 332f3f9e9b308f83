/*
 * Keeps one reference to an activity, updated from the application's lifecycle callbacks: creation
 * and resume overwrite it, and destruction clears it only if the destroyed activity is the one
 * held. Pause and stop leave it alone, so getCurrentActivity may return an activity that is paused
 * or stopped but not yet destroyed.
 */
package com.privino.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the current activity: the one last created or resumed, forgotten once it is destroyed.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares by identity, so destroying an older activity after a newer one was created or
        // resumed leaves the newer reference in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
