package com.android.launcher2;

/**
 * Implementations show their highlight when highLight is true and clear it otherwise.
 */
public interface IHighLightIcon {
    void setupHighLightState(boolean highLight);
}
