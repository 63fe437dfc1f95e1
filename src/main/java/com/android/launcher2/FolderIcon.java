package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.milauncher.R;

/**
 * The icon of a folder: its picture (R.id.preview_background) and its title
 * (R.id.folder_icon_name). Its tag is the folder.
 */
public class FolderIcon extends LinearLayout {
    private ApplicationInfo mAppInfo;
    private FolderInfo mInfo;
    private boolean mIsMainMenuIcon;
    private boolean mIsTopFolder;
    private boolean mIsCreateEntry;

    /**
     * The folder opened from this icon, once one is.
     */
    public Folder mFolder;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An icon of layout for folder, the entry app stands for in the all-apps menu.
     */
    public static FolderIcon fromXml(int layout, Launcher launcher, ViewGroup group,
            ApplicationInfo app, FolderInfo folder, IconCache iconCache, DragSource source,
            int displayMode, boolean showTitle) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(layout, group, false);
        icon.mInfo = folder;
        icon.mAppInfo = app;
        icon.setTag(folder);
        TextView title = (TextView) icon.findViewById(R.id.folder_icon_name);
        title.setText(folder.title);
        title.setVisibility(showTitle ? VISIBLE : GONE);
        return icon;
    }

    /**
     * Marks the icon as one of the folder strip's, and the strip's "create folder" entry.
     */
    public void setTopFolderIconParam(boolean isTopFolder, boolean isCreateEntry) {
        mIsTopFolder = isTopFolder;
        mIsCreateEntry = isCreateEntry;
    }

    public void setIsMainMenuIcon(boolean isMainMenuIcon) {
        mIsMainMenuIcon = isMainMenuIcon;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        mAppInfo = appInfo;
    }

    /**
     * The folder's entry in the all-apps menu.
     */
    public ApplicationInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * Apps and shortcuts may go into a folder.
     */
    public boolean acceptDrop(Object dragInfo) {
        ItemInfo item = (ItemInfo) dragInfo;
        return item.itemType == 0 || item.itemType == 1;
    }

    /**
     * The dragged app joins the folder, in memory and in the database.
     */
    public void onDrop(DropTarget.DragObject d) {
        ApplicationInfo app = (ApplicationInfo) d.dragInfo;
        app.container = mInfo.id;
        mInfo.add(app.makeShortcut());
        LauncherModel.updateAppInDatabase(getContext(), app);
    }

    public void onDragExit() {
    }
}
