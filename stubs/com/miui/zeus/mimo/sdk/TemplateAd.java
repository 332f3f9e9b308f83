/*
 * Loading needs no ad request: any non-empty position id succeeds, unlike the Mimo SDK, which gets
 * its ads from its service.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.view.ViewGroup;

/** Stand-in for the Mimo native template ad (see MimoAd): a green box until the player closes it. */
public class TemplateAd extends MimoAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String msg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String msg);
    }

    public void loadAd(ADParams params, TemplateAdLoadListener listener) {
        if (load(params)) {
            listener.onAdLoaded();
        } else {
            listener.onAdLoadFailed(ERROR_NO_AD, "no ad for " + params.upId);
        }
    }

    public void showAd(ViewGroup container, TemplateAdInteractionListener listener) {
        if (!show(container, Color.GREEN)) {
            listener.onAdRenderFailed(ERROR_NO_AD, "no ad loaded");
            return;
        }
        listener.onAdShow();
        onClose(listener::onAdDismissed);
    }
}
