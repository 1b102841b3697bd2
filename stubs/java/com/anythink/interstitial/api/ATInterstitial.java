// Stand-in for TopOn's interstitial ad (an ad service, not rebuilt): a unit id loads at once, and a
// loaded ad shows as a plain full-screen placeholder saying "Ad" until it is closed. Every callback
// runs on the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String unitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean loaded;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("4001", "no unit id to load"));
            } else {
                loaded = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    /**
     * Shows the loaded ad and uses it up; with no ad loaded, reports a video error instead.
     */
    public void show(Activity activity) {
        if (!loaded) {
            mainHandler.post(() -> listener.onInterstitialAdVideoError(new AdError("4002", "no ad loaded to show")));
            return;
        }
        loaded = false;
        ATAdInfo adInfo = new ATAdInfo();
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(view -> listener.onInterstitialAdClicked(adInfo));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(closed -> {
            listener.onInterstitialAdVideoEnd(adInfo);
            listener.onInterstitialAdClose(adInfo);
        });
        dialog.show();
        mainHandler.post(() -> {
            listener.onInterstitialAdShow(adInfo);
            listener.onInterstitialAdVideoStart(adInfo);
        });
    }
}
