package com.jalbenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Launches AppActivity as the launcher does and reads what Unity received. */
final class UnityHost {
    static AppActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ad loads come through java.util.Timer on real time, then the main looper. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        for (idle(); !condition.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** The callbacks Unity received, in order, e.g. "callback_didShowAdWithTag()". */
    static List<String> unityReceived() {
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(item -> item.msg.substring(BaseActivity.UNITY_GAME_OBJECT.length() + 1)).collect(Collectors.toList());
    }

    static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
    }

    /** Taps the ad on screen, then closes it with the back key. */
    static void tapAndCloseAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.onBackPressed();
        idle();
    }
}
