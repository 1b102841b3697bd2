/*
 * Checks the video and static interstitials from Unity's side: after a load, a show, a tap and a
 * close, Unity receives the show, click and hide callbacks in that order, and the ad is loaded
 * again.
 */
package com.jalbenor;

import static com.jalbenor.UnityHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void videoInterstitialShowsAndReloadsAtOnceAfterClose() throws Exception {
        AppActivity activity = launch();
        await(() -> activity.isVideoInterstitialAdLoad);
        // Clears the log so the counts below see only what the show and close produce.
        ShadowLog.clear();

        assertTrue(activity.IsInterstitialAdAvailableForTag("tag"));
        activity.ShowInterstitialAdForTag("tag");
        idle();
        tapAndCloseAd();

        assertEquals(List.of("callback_didShowAdWithTag()", "callback_didClickAdWithTag()",
                "callback_didHideAdWithTag()"), unityReceived());
        // No delayed-load line is expected: after the video interstitial closes, its next load
        // starts without a delay, so the flag is already true.
        assertEquals(0, logged(AppActivity.TAG, "LoadFullScreenVideoAd delayTime"));
        assertTrue(activity.isVideoInterstitialAdLoad);
    }

    @Test
    public void staticInterstitialFirstLoadsWhenUnityAsksTooEarlyThenShows() throws Exception {
        AppActivity activity = launch();
        await(() -> activity.isVideoInterstitialAdLoad);
        assertFalse(activity.isInterstitialAdLoad || activity.isInterstitialAdLoading);
        ShadowLog.clear();

        activity.ShowStaticInterstitialAdForTag("tag");
        assertNull(ShadowDialog.getLatestDialog());
        // Asking before the static unit has loaded is expected to show nothing and log a load
        // delayed by 1000 ms instead.
        assertEquals(1, logged(AppActivity.TAG, "LoadInterstitialAd delayTime:1000"));
        await(() -> activity.isInterstitialAdLoad);

        activity.ShowStaticInterstitialAdForTag("tag");
        idle();
        tapAndCloseAd();
        assertEquals(List.of("callback_didShowAdWithTag()", "callback_didClickAdWithTag()",
                "callback_didHideAdWithTag()"), unityReceived());
        assertTrue(activity.isInterstitialAdLoad);
    }
}
