package com.jalbenor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash screen AppActivity opens on every launch after the first: the game's name on a solid
 * colour, which closes itself and returns to the game.
 */
public class SplashActivity extends Activity {
    static final long SHOW_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(32);
        name.setTextColor(Color.WHITE);
        name.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, SHOW_MILLIS);
    }
}
