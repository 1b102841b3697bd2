package com.jalbenor;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * The Unity activity whose public methods Unity's scripts call on UnityPlayer.currentActivity. Each
 * channel's activity implements them and sets up its SDKs in Init, which onCreate runs.
 */
public abstract class BaseActivity extends UnityPlayerActivity {
    /** The game object in Unity's scene that receives the callback_did*AdWithTag messages. */
    static final String UNITY_GAME_OBJECT = "PlatformSDK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init();
    }

    public static void SendMessageToUnity(String method, String arg) {
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, arg);
    }

    /** The application's manifest meta-data string for key, or null when there is none. */
    public String GetMetaString(String key) {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    protected abstract void Init();
    public abstract void ShowBanner(boolean isTopShow, String placementTag);
    public abstract void HideBanner();
    public abstract void ShowInterstitialAdForTag(String placementTag);
    public abstract boolean IsInterstitialAdAvailableForTag(String placementTag);
    public abstract void ShowStaticInterstitialAdForTag(String placementTag);
    public abstract boolean IsStaticInterstitialAdAvailableForTag(String placementTag);
    public abstract void ShowIncentivizedAdForTag(String placementTag);
    public abstract boolean IsIncentivizedAdAvailableForTag(String placementTag);
    public abstract void Track(String eventId);
    public abstract void Track(String eventId, String label);
    public abstract void Track(String eventId, HashMap<String, String> eventMap);
    public abstract void UmengLevelStart(String level);
    public abstract void UmengLevelFinish(String level);
    public abstract void UmengLevelFail(String level);
    public abstract void UmengSetUserLevel(int level);
    public abstract String GetChannel();
    public abstract void Login();
    public abstract boolean IsLeaderboardSupported();
}
