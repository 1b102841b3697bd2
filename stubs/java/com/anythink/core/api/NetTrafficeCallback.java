// Stand-in for TopOn's EU traffic callback (an ad service, not rebuilt).
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);
    void onErrorCallback(String errorMsg);
}
