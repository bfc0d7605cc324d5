// Stand-in for the banner loader of the Xiaomi MiMo mediation ads SDK (see MiMoNewSdk): a load
// answers one banner for the container that the request names.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public MMAdBanner(Context context, String positionId) {
    }

    public void onCreate() {
    }

    /**
     * Answers at once with one banner and never an error; the real SDK loads ads over the network.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer())));
    }
}
