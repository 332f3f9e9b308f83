package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for what the Mimo ad formats share, as no ad service can be had here: a load fails
 * for an empty position id and succeeds otherwise; a loaded ad shows once, as a plain placeholder
 * view of its own colour in the given container; destroy removes it.
 */
abstract class MimoAd {
    static final String TAG = "Mimo";
    static final int ERROR_NO_AD = -1;
    private boolean loaded;
    private View placeholder;

    boolean load(ADParams params) {
        loaded = !TextUtils.isEmpty(params.upId);
        Log.i(TAG, getClass().getSimpleName() + " load " + params.upId + (loaded ? " ok" : " failed"));
        return loaded;
    }

    /** False when nothing is loaded; else the ad is used up and shown in the container, if any. */
    boolean show(ViewGroup container, int color) {
        Log.i(TAG, getClass().getSimpleName() + " show" + (loaded ? "" : " failed: not loaded"));
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (container != null) {
            placeholder = new View(container.getContext());
            placeholder.setBackgroundColor(color);
            container.addView(placeholder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    /** The player closes the shown placeholder by tapping it. */
    void onClose(Runnable closed) {
        placeholder.setOnClickListener(v -> {
            destroy();
            closed.run();
        });
    }

    public void destroy() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
