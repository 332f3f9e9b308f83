/*
 * Loading needs no ad request: any non-empty position id succeeds, unlike the Mimo SDK, which gets
 * its ads from its service.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

/** Stand-in for the Mimo banner ad (see MimoAd): a blue strip until the player closes it. */
public class BannerAd extends MimoAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);

        void onAdDismiss();
    }

    public void loadAd(ADParams params, BannerLoadListener listener) {
        if (load(params)) {
            listener.onBannerAdLoadSuccess();
        } else {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad for " + params.upId);
        }
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        if (!show(container, Color.BLUE)) {
            listener.onRenderFail(ERROR_NO_AD, "no ad loaded");
            return;
        }
        listener.onRenderSuccess();
        listener.onAdShow();
        onClose(listener::onAdDismiss);
    }
}
