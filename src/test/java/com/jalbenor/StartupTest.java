/*
 * Checks what launching AppActivity sets up: the banner containers, TopOn's init with the manifest
 * ids, the first video loads, the permission request, the splash screen on later launches, the
 * GDPR consent question for EU traffic and the WebView data directory of other processes. Each
 * launch builds a fresh activity through UnityHost.launch, while granted permissions, shared
 * preferences, the default locale and the process name carry over between launches within a test.
 */
package com.jalbenor;

import static com.jalbenor.UnityHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void initAttachesBannersInitialisesTopOnAndLoadsTheVideoUnits() throws Exception {
        AppActivity activity = launch();

        assertTrue(activity.findViewById(R.id.banner_top).isAttachedToWindow());
        assertTrue(activity.findViewById(R.id.banner_bottom).isAttachedToWindow());
        // ATSDK.init logs its ids, so one matching line shows init ran once with the meta-data
        // values.
        assertEquals(1, logged("ATSDK", "init appId:topon-app-id appKey:topon-app-key"));
        await(() -> activity.isRewardVideoLoad && activity.isVideoInterstitialAdLoad);
    }

    @Test
    public void onlyPermissionsNotYetGrantedAreRequested() {
        // All four are asked on a first launch; once three are granted, only the fourth is, as
        // PermissionUtil filters out granted ones.
        assertArrayEquals(PERMISSIONS, shadowOf(launch()).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[2]);
        assertArrayEquals(new String[]{PERMISSIONS[3]}, shadowOf(launch()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void splashOpensOnEveryLaunchButTheFirstAndReturnsToTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The first launch starts no splash and sets isFirstRun in the share preferences to false,
        // which makes the second launch open SplashActivity for result code 777.
        assertNull(shadowOf(launch()).getNextStartedActivityForResult());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).getBoolean("isFirstRun", true));

        ShadowActivity.IntentForResult splash = shadowOf(launch()).getNextStartedActivityForResult();
        assertEquals(777, splash.requestCode);
        assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class, splash.intent).setup().get();
        TextView name = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Jalbenor", name.getText().toString());
        assertFalse(screen.isFinishing());
        // Advancing the main looper by SHOW_MILLIS runs the delayed finish the splash posted.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SHOW_MILLIS));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void euTrafficWithUnknownGdprLevelIsAskedOnceForConsent() {
        // The default locale is JVM-wide, so it is restored in finally for the tests that follow.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            launch();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // DE is in ATSDK's EU list and US is not, so only this launch asks; Refuse stores
            // level 1, and reset clears the last dialog so the third launch can be seen asking
            // nothing.
            Locale.setDefault(Locale.GERMANY);
            launch();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowAlertDialog.reset();
            launch();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void otherProcessesGetTheirOwnWebViewDirectory() throws Exception {
        // Reads through reflection the suffix given to WebView's data directory; the main process
        // is expected to set none and the :ads process its own process name.
        Method suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        suffix.setAccessible(true);
        launch();
        assertNull(suffix.invoke(null));

        ShadowApplication.setProcessName("com.jalbenor:ads");
        launch();
        assertEquals("com.jalbenor:ads", suffix.invoke(null));
    }
}
