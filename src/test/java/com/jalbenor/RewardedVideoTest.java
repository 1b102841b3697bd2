/*
 * Checks the rewarded video's load cycle through AppActivity's log: a shown ad rewards and
 * schedules the next load one second after close, while a failed load retries a minute later.
 */
package com.jalbenor;

import static com.jalbenor.UnityHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @Test
    public void readyAdShowsRewardsAndTheNextLoadsOneSecondAfterClose() throws Exception {
        AppActivity activity = launch();
        await(() -> activity.isRewardVideoLoad);
        ShadowLog.clear();

        assertTrue(activity.IsIncentivizedAdAvailableForTag("tag"));
        activity.ShowIncentivizedAdForTag("tag");
        idle();
        tapAndCloseAd();

        assertEquals(List.of("callback_didShowAdWithTag()", "callback_didClickAdWithTag()",
                "callback_didCompleteAdWithTag()", "callback_didHideAdWithTag()"), unityReceived());
        // Exactly one load is scheduled with a 1000 ms delay after the close, and the await then
        // sees it loaded.
        assertEquals(1, logged(AppActivity.TAG, "LoadRewardVideoAd delayTime:1000"));
        await(() -> activity.isRewardVideoLoad);
    }

    @Test
    public void failedLoadRetriesAMinuteLaterAndAnAskLoadsOneSecondLater() throws Exception {
        // Empties the TOPON_REWARD_VIDEO meta-data before launch, so reward loads fail because
        // ATRewardVideoAd rejects an empty unit id.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.jalbenor")
                .applicationInfo.metaData.putString("TOPON_REWARD_VIDEO", "");
        AppActivity activity = launch();

        await(() -> logged(AppActivity.TAG, "onRewardedVideoAdFailed") == 1);
        assertFalse(activity.isRewardVideoLoad || activity.isRewardVideoLoading);
        assertEquals(1, logged(AppActivity.TAG, "LoadRewardVideoAd delayTime:60000"));

        // With nothing loaded or loading, asking is expected to answer false and schedule a load
        // 1000 ms later; that load fails too and adds a second 60000 ms retry.
        assertFalse(activity.IsIncentivizedAdAvailableForTag("tag"));
        assertEquals(1, logged(AppActivity.TAG, "LoadRewardVideoAd delayTime:1000"));
        await(() -> logged(AppActivity.TAG, "onRewardedVideoAdFailed") == 2);
        assertEquals(2, logged(AppActivity.TAG, "LoadRewardVideoAd delayTime:60000"));
    }
}
