/*
 * Loading needs no ad request, unlike the Mimo SDK, and a shown ad always ends after the fixed
 * DURATION_MS.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.view.ViewGroup;

/** Stand-in for the Mimo splash ad (see MimoAd): an orange screen that ends after five seconds. */
public class SplashAd extends MimoAd {
    static final long DURATION_MS = 5000;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdRenderFailed();

        void onAdDismissed();
    }

    public void loadAd(ADParams params, SplashAdLoadListener listener) {
        if (load(params)) {
            listener.onAdRequestSuccess();
            listener.onAdLoaded();
        } else {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad for " + params.upId);
        }
    }

    public void showAd(ViewGroup container, SplashAdInteractionListener listener) {
        if (!show(container, Color.rgb(255, 140, 0))) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdShow();
        container.postDelayed(() -> {
            destroy();
            listener.onAdDismissed();
        }, DURATION_MS);
    }
}
