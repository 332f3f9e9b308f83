package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game centre's exit callback (see MiCommplatform). */
public interface OnExitListner {
    void onExit(int code);
}
