/*
 * Runs Unity's script calls against AppActivity in the order a play session makes them and prints
 * each result instead of asserting, ending with the callbacks Unity received. It waits for the
 * rewarded video before showing it, since loads arrive through a Timer.
 */
package com.jalbenor;

import static com.jalbenor.UnityHost.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The README's example: plays Unity's scripts against AppActivity. mvn -B -q test -Dtest=PlayAsUnity */
@RunWith(RobolectricTestRunner.class)
public class PlayAsUnity {
    @Test
    public void play() throws Exception {
        AppActivity activity = launch();
        System.out.println("GetChannel: " + activity.GetChannel());
        System.out.println("IsLeaderboardSupported: " + activity.IsLeaderboardSupported());
        await(() -> activity.isRewardVideoLoad);
        System.out.println("IsIncentivizedAdAvailableForTag: " + activity.IsIncentivizedAdAvailableForTag("shop"));
        activity.ShowIncentivizedAdForTag("shop");
        idle();
        // The latest dialog is the rewarded ad opened by the show just above.
        System.out.println("Ad on screen: " + ShadowDialog.getLatestDialog().isShowing() + "; the player taps and closes it");
        tapAndCloseAd();
        activity.ShowBanner(false, "menu");
        idle();
        activity.Track("GameOver", "level 3");
        System.out.println("Unity received: " + unityReceived());
    }
}
