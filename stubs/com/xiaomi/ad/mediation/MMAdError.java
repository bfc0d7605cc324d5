// Stand-in for an ad error of the Xiaomi MiMo mediation ads SDK (see MiMoNewSdk).
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
