// Stand-in for TopOn's ad info (an ad service, not rebuilt): names the unit whose ad it describes.
package com.anythink.core.api;

public class ATAdInfo {
    private final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{unitId=" + unitId + "}";
    }
}
