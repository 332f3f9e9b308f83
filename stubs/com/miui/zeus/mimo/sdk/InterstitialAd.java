package com.miui.zeus.mimo.sdk;

import android.app.Activity;

/**
 * Stand-in for the Mimo interstitial ad (see MimoAd): it has no container, so a show runs the
 * listener as a player watching the ad to its end and closing it would.
 */
public class InterstitialAd extends MimoAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClick();

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();

        void onRenderFail(int code, String msg);
    }

    public void loadAd(ADParams params, InterstitialAdLoadListener listener) {
        if (load(params)) {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        } else {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad for " + params.upId);
        }
    }

    public void showAd(Activity activity, InterstitialAdInteractionListener listener) {
        if (!show(null, 0)) {
            listener.onRenderFail(ERROR_NO_AD, "no ad loaded");
            return;
        }
        listener.onAdShow();
        listener.onVideoStart();
        listener.onVideoEnd();
        listener.onAdClosed();
    }
}
