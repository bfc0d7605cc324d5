// Stand-in for a listener of the Xiaomi game-center SDK (see MiCommplatform).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
