package com.talletia.milauncher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragSource;
import com.talletia.menu.MiPopupMenu;

import java.util.ArrayList;

/**
 * The widgets and the shortcuts panels of the all-apps menu (R.id.mifavor_widgets_content,
 * R.id.mifavor_shortcuts_content). Listing the widgets and shortcut makers comes with the widgets
 * issue; until then the panels hold no page.
 */
public class MiWidgetsPagedView extends MiMainMenuPagedView implements MiAllAppsView {
    private int mDisplayMode = 1;

    public MiWidgetsPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void ayncPageChildren() {
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getDisplayMode() {
        return mDisplayMode;
    }

    @Override
    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
    }

    @Override
    public void onMenuPressed() {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View getViewForTag(Object tag) {
        return null;
    }

    @Override
    public void beginDragShared(View child, DragSource source) {
    }

    @Override
    public void updateItemLocationsInDatabase(CellLayout content) {
    }

    @Override
    public void setAppFilter(int mode) {
    }

    @Override
    public void setMenu(MiPopupMenu menu) {
    }

    @Override
    public void plusAppInfoHit(ComponentName component) {
    }

    @Override
    public void showApps(int index) {
    }

    @Override
    public void setApps(ArrayList<ApplicationInfo> list) {
    }

    @Override
    public void addApps(ArrayList<ApplicationInfo> list) {
    }

    @Override
    public void removeApps(ArrayList<ApplicationInfo> list) {
    }

    @Override
    public void updateApps(ArrayList<ApplicationInfo> list) {
    }
}
