/*
 * Declares the calls a launcher makes on its all-apps menu: tying it to a drag controller, zooming
 * it, asking whether it shows or animates, and setting or changing its list of apps.
 */
package com.android.launcher2;

import java.util.ArrayList;

/**
 * The all-apps menu as the Launcher sees it.
 */
public interface AllAppsView {
    public void setup(Launcher launcher, DragController dragController);

    public void zoom(float zoom, boolean animate);

    public boolean isVisible();

    public boolean isAnimating();

    public void setApps(ArrayList<ApplicationInfo> list);

    public void addApps(ArrayList<ApplicationInfo> list);

    public void removeApps(ArrayList<ApplicationInfo> list);

    public void updateApps(ArrayList<ApplicationInfo> list);

    public void reset();

    public void dumpState();

    public void surrender();
}
