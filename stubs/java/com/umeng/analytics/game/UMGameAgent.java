// Stand-in for Umeng's game agent, which no registry serves: each level call is handed on to the
// real MobclickAgent as an event whose value is the level.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context.getApplicationContext();
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(context, "level_start", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(context, "level_finish", level);
    }

    public static void failLevel(String level) {
        MobclickAgent.onEvent(context, "level_fail", level);
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.onEvent(context, "player_level", String.valueOf(level));
    }
}
