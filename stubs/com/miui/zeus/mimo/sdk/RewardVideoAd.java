package com.miui.zeus.mimo.sdk;

import android.app.Activity;

/**
 * Stand-in for the Mimo reward video ad (see MimoAd): it has no container, so a show runs the
 * listener as a player watching the video to its end would: rewarded, then dismissed.
 */
public class RewardVideoAd extends MimoAd {
    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onVideoStart();

        void onVideoComplete();

        void onAdClick();

        void onAdFailed(String msg);

        void onVideoSkip();

        void onVideoPause();

        void onAdDismissed();

        void onReward();

        void onPicAdEnd();
    }

    public void loadAd(ADParams params, RewardVideoLoadListener listener) {
        if (load(params)) {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        } else {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad for " + params.upId);
        }
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!show(null, 0)) {
            listener.onAdFailed("no ad loaded");
            return;
        }
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onReward();
        listener.onAdDismissed();
    }
}
