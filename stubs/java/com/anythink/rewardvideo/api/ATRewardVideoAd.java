// Stand-in for TopOn's rewarded video ad (an ad service, not rebuilt): the interstitial stand-in,
// whose end of play earns the reward.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public class ATRewardVideoAd extends ATInterstitial {
    public ATRewardVideoAd(Context context, String unitId) {
        super(context, unitId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        super.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                listener.onRewardedVideoAdFailed(adError);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                listener.onRewardedVideoAdPlayClicked(atAdInfo);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                listener.onRewardedVideoAdPlayStart(atAdInfo);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                listener.onRewardedVideoAdClosed(atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // Any close, even an immediate one with the back key, earns the reward in this
                // stub, whereas TopOn's rewarded video calls onReward only once the video has
                // played through.
                listener.onRewardedVideoAdPlayEnd(atAdInfo);
                listener.onReward(atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                listener.onRewardedVideoAdPlayFailed(adError, new ATAdInfo());
            }
        });
    }
}
