/*
 * Checks the analytics calls AppActivity makes, with AppsFlyerLib, FlurryAgent and MobclickAgent
 * replaced by Mockito static mocks that each test opens before it and closes after it. Each test
 * launches the activity through UnityHost.launch, drives it as Unity's scripts would, then
 * verifies the calls each SDK received, matching arguments by equals. The start-up test also
 * intercepts FlurryAgent.Builder construction and UMConfigure, and the lifecycle test steps the
 * activity through pause, resume and destroy with Robolectric's controller.
 */
package com.jalbenor;

import static com.jalbenor.UnityHost.*;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Handed out by the mocked AppsFlyerLib.getInstance, so the activity's AppsFlyer calls land on
     * this instance and plain verify can check them.
     */
    private final AppsFlyerLib appsFlyer = mock(AppsFlyerLib.class);
    private MockedStatic<AppsFlyerLib> appsFlyerLib;
    private MockedStatic<FlurryAgent> flurry;
    private MockedStatic<MobclickAgent> umeng;

    @Before
    public void mockAnalytics() {
        appsFlyerLib = mockStatic(AppsFlyerLib.class);
        appsFlyerLib.when(AppsFlyerLib::getInstance).thenReturn(appsFlyer);
        flurry = mockStatic(FlurryAgent.class);
        umeng = mockStatic(MobclickAgent.class);
    }

    /**
     * Closing is required because Mockito allows one static mock per class per thread, so a mock
     * left open would make the next test's mockStatic fail.
     */
    @After
    public void closeMocks() {
        appsFlyerLib.close();
        flurry.close();
        umeng.close();
    }

    @Test
    public void startUpInitialisesAppsFlyerFlurryAndUmeng() {
        // RETURNS_SELF makes each chained Builder setter return the mocked builder, so the chain
        // reaches build, which is checked on the first builder constructed; UMConfigure is mocked
        // only within this block.
        try (MockedConstruction<FlurryAgent.Builder> flurryBuilder = mockConstruction(FlurryAgent.Builder.class,
                withSettings().defaultAnswer(RETURNS_SELF));
             MockedStatic<UMConfigure> umConfigure = mockStatic(UMConfigure.class)) {
            AppActivity activity = launch();

            verify(appsFlyer).init("af-dev-key", null, activity.getApplicationContext());
            verify(appsFlyer).setCollectIMEI(false);
            verify(appsFlyer).setCollectAndroidID(false);
            verify(appsFlyer).startTracking(activity.getApplication());
            verify(flurryBuilder.constructed().get(0)).build(activity, "flurry-key");
            umConfigure.verify(() -> UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null));
            umeng.verify(() -> MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_GAME));
            umeng.verify(() -> MobclickAgent.onEvent(activity, "GameLaunch"));
        }
    }

    @Test
    public void eventsReachFlurryUmengAndAppsFlyer() {
        AppActivity activity = launch();
        // Copied into a HashMap because Track takes a HashMap, while Map.of gives an immutable map
        // of another type.
        HashMap<String, String> eventMap = new HashMap<>(Map.of("stage", "3"));

        activity.Track("win");
        activity.Track("lose", "boss");
        activity.Track("shop", eventMap);

        flurry.verify(() -> FlurryAgent.logEvent("win"));
        umeng.verify(() -> MobclickAgent.onEvent(activity, "win"));
        // The one- and two-argument Track are expected to send AppsFlyer null values, so the label
        // boss reaches only Umeng; the map form matches by equals, which is why Map.of matches the
        // HashMap sent.
        verify(appsFlyer).trackEvent(activity, "win", null);
        flurry.verify(() -> FlurryAgent.logEvent("lose"));
        umeng.verify(() -> MobclickAgent.onEvent(activity, "lose", "boss"));
        verify(appsFlyer).trackEvent(activity, "lose", null);
        flurry.verify(() -> FlurryAgent.logEvent("shop", eventMap));
        umeng.verify(() -> MobclickAgent.onEvent(activity, "shop", eventMap));
        verify(appsFlyer).trackEvent(activity, "shop", Map.of("stage", "3"));
    }

    @Test
    public void levelsReachUmengThroughItsGameAgent() {
        AppActivity activity = launch();

        activity.UmengLevelStart("1-1");
        activity.UmengLevelFinish("1-1");
        activity.UmengLevelFail("1-2");
        activity.UmengSetUserLevel(7);

        // Each level call is expected as a Umeng event named level_start, level_finish, level_fail
        // or player_level with the level as its label, so the int 7 arrives as the string 7.
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("level_start"), eq("1-1")));
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("level_finish"), eq("1-1")));
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("level_fail"), eq("1-2")));
        umeng.verify(() -> MobclickAgent.onEvent(any(), eq("player_level"), eq("7")));
    }

    @Test
    public void everyResumeTellsUmengAndUnityPauseAndDestroyTellUmeng() {
        // setup runs create, start and resume, so one onResume is counted before the explicit
        // pause and resume, giving two; each resume also sends Unity one
        // callback_didHideAdWithTag, hence two entries.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        controller.pause();
        umeng.verify(() -> MobclickAgent.onPause(activity));
        controller.resume();
        umeng.verify(() -> MobclickAgent.onResume(activity), times(2));
        assertEquals(List.of("callback_didHideAdWithTag()", "callback_didHideAdWithTag()"), unityReceived());

        // The controller must step through pause and stop before destroy, and destroy is expected
        // to reach MobclickAgent.onKillProcess.
        controller.pause().stop().destroy();
        umeng.verify(() -> MobclickAgent.onKillProcess(activity));
    }
}
