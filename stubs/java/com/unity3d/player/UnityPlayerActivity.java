// Stand-in for Unity's player activity (the engine is not rebuilt): an empty player view, and the
// activity made UnityPlayer.currentActivity for the scripts' calls.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        UnityPlayer.currentActivity = this;
    }
}
