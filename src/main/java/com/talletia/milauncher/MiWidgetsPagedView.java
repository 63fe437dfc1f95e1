/*
 * Fills the all-apps widget or shortcut panel from system lists and lays their icons out page by
 * page. loadItems fills mItems, sorted by name, either from the providers AppWidgetManager reports
 * or from the activities that answer ACTION_CREATE_SHORTCUT. It runs at construction and again
 * from updatePackages. ayncPageChildren makes as many empty pages as the list needs, and
 * syncPageItems fills one page with icons, each tagged with a PendingAddItemInfo. A long press
 * reaches beginDragging, which hands the icon to the workspace's shared drag.
 */
package com.talletia.milauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragSource;
import com.android.launcher2.IconCache;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.PagedViewIcon;
import com.android.launcher2.PendingAddItemInfo;
import com.common.SortUtils;
import com.talletia.menu.MiPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The widgets and the shortcuts panels of the all-apps menu (R.id.mifavor_widgets_content,
 * R.id.mifavor_shortcuts_content), told apart by the attribute type, "shortcuts" for the second:
 * pages of the installed widgets, or of the activities that make shortcuts, by name. A long press
 * drags an item, a PendingAddItemInfo, to a thumbnail of the screen strip.
 */
public class MiWidgetsPagedView extends MiMainMenuPagedView implements MiAllAppsView {
    /**
     * Only stored and returned; getDisplayMode and setDisplayMode are its only users in this
     * class.
     */
    private int mDisplayMode = MiFavorFlags.STATUS_NORMAL;
    private final boolean mIsShortcuts;
    private final IconCache mIconCache;
    // The AppWidgetProviderInfo or ResolveInfo of each item
    private ArrayList<Object> mItems = new ArrayList<Object>();

    public MiWidgetsPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppType);
        // Any other value, or a missing attribute (getString gives null, so equals fails), makes
        // this the widgets panel; mIsShortcuts must be set before loadItems below reads it.
        mIsShortcuts = "shortcuts".equals(a.getString(R.styleable.AppType_type));
        a.recycle();
        mIconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        loadItems();
    }

    private void loadItems() {
        // Cleared first because updatePackages calls this again, and the old entries would
        // otherwise stay beside the new ones.
        mItems.clear();
        if (mIsShortcuts) {
            // The query result is copied into a new list, so the sort works on a list this class
            // owns.
            ArrayList<ResolveInfo> shortcuts = new ArrayList<ResolveInfo>(mPackageManager
                    .queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
            Collections.sort(shortcuts, new SortUtils.ShortcutNameComparator(mPackageManager,
                    new HashMap<Object, CharSequence>()));
            mItems.addAll(shortcuts);
        } else {
            ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<AppWidgetProviderInfo>(
                    AppWidgetManager.getInstance(mContext.getApplicationContext())
                            .getInstalledProviders());
            Collections.sort(widgets, SortUtils.WIDGET_NAME_COMPARATOR);
            mItems.addAll(widgets);
        }
    }

    @Override
    protected boolean hasItems() {
        return !mItems.isEmpty();
    }

    @Override
    protected void ayncPageChildren() {
        // Rounds up: with 16 cells a page, 17 items give (17 + 15) / 16 = 2 pages, 16 items give
        // 1, and an empty list gives 0.
        mNumPages = (mItems.size() + mCellCount - 1) / mCellCount;
        for (int i = 0; i < mNumPages; i++) {
            addEmptyPage();
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        MiCellLayout layout = (MiCellLayout) getPageAt(page);
        // Old icons are removed so that syncing a page again does not stack a second set on it.
        layout.removeAllViewsOnPage();
        int start = page * mCellCount;
        // Page p covers items from p * mCellCount up to the next page's start, cut short at the
        // end of the list, so the last page may be partly filled.
        for (int i = start; i < Math.min(start + mCellCount, mItems.size()); i++) {
            PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(R.layout.application,
                    layout, false);
            PendingAddItemInfo info = new PendingAddItemInfo();
            if (mIsShortcuts) {
                ResolveInfo shortcut = (ResolveInfo) mItems.get(i);
                icon.applyFromResolveInfo(mPackageManager, shortcut, mIconCache);
                info.itemType = 1;
                info.componentName = LauncherModel.getComponentNameFromResolveInfo(shortcut);
            } else {
                AppWidgetProviderInfo widget = (AppWidgetProviderInfo) mItems.get(i);
                // The icon and label of the widget's receiver
                ResolveInfo receiver = new ResolveInfo();
                // Wrapping the provider's receiver info in a ResolveInfo lets widgets go through
                // the same applyFromResolveInfo call as shortcuts.
                receiver.activityInfo = widget.providerInfo;
                icon.applyFromResolveInfo(mPackageManager, receiver, mIconCache);
                info.itemType = 4;
                info.componentName = widget.provider;
                info.spanX = getSpan(widget.minWidth, LauncherModel.getCellCountX());
                info.spanY = getSpan(widget.minHeight, LauncherModel.getCellCountY());
            }
            // Read after applyFromResolveInfo, so the title is the label the icon now shows.
            info.title = icon.getText();
            icon.setTag(info);
            icon.setOnLongClickListener(this);
            int index = i - start;
            // Cells fill row by row: with 4 columns, index 5 on its page goes to column 5 % 4 = 1,
            // row 5 / 4 = 1; i, the item's place in the whole list, goes in as the third argument.
            layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(
                    index % mCellCountX, index / mCellCountX, 1, 1), true);
        }
    }

    /**
     * The cells, at most max, that a widget of the least size size (px) takes: n cells hold
     * 70n - 30 dp.
     */
    private int getSpan(int size, int max) {
        // Converts px to dp first. For example, 220 px at density 2 is 110 dp, and (110 + 30) / 70
        // = 2 exactly, giving 2 cells; 0 px still gives ceil(30 / 70) = 1, and anything needing
        // more than max cells is cut to max.
        float dp = size / getResources().getDisplayMetrics().density;
        return Math.max(1, Math.min(max, (int) Math.ceil((dp + 30) / 70)));
    }

    @Override
    protected boolean beginDragging(View v) {
        // When the superclass declines, nothing is handed to the workspace.
        if (!super.beginDragging(v)) {
            return false;
        }
        mLauncher.getWorkspace().beginDragShared(v, this, true);
        return true;
    }

    @Override
    public void updatePackages() {
        // The list is refreshed before the superclass runs, so any paging it sets off reads the
        // new mItems through hasItems, ayncPageChildren and syncPageItems.
        loadItems();
        super.updatePackages();
    }

    /**
     * Plain clicks do nothing; items act only through the long-click listener set in
     * syncPageItems.
     */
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
        // Returns null for every tag.
        return null;
    }

    /**
     * These MiAllAppsView calls, down to updateApps, do nothing; this panel's items come only from
     * loadItems.
     */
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
