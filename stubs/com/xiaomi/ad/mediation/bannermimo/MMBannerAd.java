// Stand-in for a loaded banner of the Xiaomi MiMo mediation ads SDK (see MiMoNewSdk): show() puts a
// plain placeholder into the container, destroy() takes it out.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final ViewGroup container;
    private TextView view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * Adds a blue "广告" label and reports onAdShow at once; the SDK renders a fetched ad instead.
     */
    public void show(AdBannerActionListener listener) {
        view = new TextView(container.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x63, 0xB4));
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }
}
