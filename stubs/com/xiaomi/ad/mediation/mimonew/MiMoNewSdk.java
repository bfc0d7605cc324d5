// Stand-in for the Xiaomi MiMo mediation ads SDK (ad services can't be had here and are not
// rebuilt): init answers success.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /**
     * The app id, name and config are all ignored, while the SDK sets itself up with them.
     */
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
            IMediationConfigInitListener listener) {
        listener.onSuccess();
    }
}
