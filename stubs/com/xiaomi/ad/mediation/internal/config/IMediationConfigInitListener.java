// Stand-in for the init listener of the Xiaomi MiMo mediation ads SDK (see MiMoNewSdk).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
