package com.android.launcher2;

/**
 * Implementations set their highlight state from the given edit-mode flag.
 */
public interface IHighLightIcon {
    void setupHighLightState(boolean editMode);
}
