// Stand-in for TopOn's banner view (an ad service, not rebuilt): with a unit id it loads at once
// and shows a plain placeholder saying "Ad" until destroyed. Every callback runs on the main looper.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private String unitId;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (unitId == null || unitId.isEmpty()) {
                listener.onBannerFailed(new AdError("4001", "no unit id to load"));
                return;
            }
            listener.onBannerLoaded();
            ATAdInfo adInfo = new ATAdInfo();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(view -> listener.onBannerClicked(adInfo));
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onBannerShow(adInfo);
        });
    }

    /** Ends the banner: its placeholder goes and a pending load reports nothing. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
