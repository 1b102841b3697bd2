// Stand-in for TopOn's SDK entry point (an ad service, not rebuilt): EU traffic is told by the
// device's country, and a plain consent dialog stores the GDPR data level.
package com.anythink.core.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public class ATSDK {
    private static final String[] EU_COUNTRIES = {"AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR",
            "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"};

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * This stub only logs the two ids, where TopOn's init sets up its SDK with them.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId:" + appId + " appKey:" + appKey);
    }

    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        boolean isEU = Arrays.binarySearch(EU_COUNTRIES, Locale.getDefault().getCountry()) >= 0;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResultCallback(isEU));
    }

    /** 0: personalised ads agreed, 1: refused, 2: not asked yet. */
    public static int getGDPRDataLevel(Context context) {
        return gdpr(context).getInt("level", 2);
    }

    public static void showGdprAuth(Context context) {
        new AlertDialog.Builder(context).setMessage("May ads be personalised with data about you?")
                .setPositiveButton("Agree", (dialog, which) -> gdpr(context).edit().putInt("level", 0).apply())
                .setNegativeButton("Refuse", (dialog, which) -> gdpr(context).edit().putInt("level", 1).apply())
                .show();
    }

    private static SharedPreferences gdpr(Context context) {
        return context.getSharedPreferences("ATSDK.gdpr", Context.MODE_PRIVATE);
    }
}
