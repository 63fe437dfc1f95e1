package com.android.launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.milauncher.R;

/**
 * The icon of a folder: its picture (R.id.preview_background) with the icons of its first four
 * apps on it, and its title (R.id.folder_icon_name). Its tag is the folder; a tap opens it.
 */
public class FolderIcon extends LinearLayout implements FolderInfo.FolderListener,
        View.OnClickListener, IHighLightIcon {
    private Launcher mLauncher;
    private ApplicationInfo mAppInfo;
    private FolderInfo mInfo;
    private TextView mTitle;
    private boolean mIsCreateEntry;
    private final Rect mPreviewRect = new Rect();

    /**
     * The folder this icon opens.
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
        icon.mLauncher = launcher;
        icon.mInfo = folder;
        icon.mAppInfo = app;
        icon.setTag(folder);
        icon.mTitle = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.mTitle.setText(folder.title);
        icon.mTitle.setVisibility(showTitle ? VISIBLE : GONE);
        icon.mFolder = Folder.fromXml(launcher, folder, app);
        icon.setOnClickListener(icon);
        return icon;
    }

    /**
     * Marks the icon as the folder strip's "create folder" entry; whether it is one of the strip's
     * makes no difference to the icon.
     */
    public void setTopFolderIconParam(boolean isTopFolder, boolean isCreateEntry) {
        mIsCreateEntry = isCreateEntry;
    }

    /**
     * The icon draws the same in the menu as elsewhere.
     */
    public void setIsMainMenuIcon(boolean isMainMenuIcon) {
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
     * Opens the folder, unless this is the "create folder" entry or another folder is open.
     */
    @Override
    public void onClick(View v) {
        if (!mIsCreateEntry && mLauncher.getOpenFolder() == null) {
            mFolder.open();
        }
    }

    /**
     * Apps and shortcuts may go into a folder that doesn't hold them yet.
     */
    public boolean acceptDrop(Object dragInfo) {
        ItemInfo item = (ItemInfo) dragInfo;
        return (item.itemType == 0 || item.itemType == 1) && !mInfo.contents.contains(item);
    }

    /**
     * The dragged app, from the grid or from another folder, joins the folder, in memory and in
     * the database.
     */
    public void onDrop(DropTarget.DragObject d) {
        ApplicationInfo app = d.dragInfo instanceof ShortcutInfo
                ? ((ShortcutInfo) d.dragInfo).appInfo : (ApplicationInfo) d.dragInfo;
        app.container = mInfo.id;
        mInfo.add(app.makeShortcut());
        LauncherModel.updateAppInDatabase(getContext(), app);
    }

    public void onDragExit() {
    }

    /**
     * The search's position of an app in the folder: the icon shows the highlight's background.
     */
    @Override
    public void setupHighLightState(boolean highLight) {
        setBackgroundResource(highLight ? R.drawable.high_light_bg : 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mInfo.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mInfo.removeListener(this);
    }

    /**
     * Draws the first four apps' icons in a square on the folder's picture.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIsCreateEntry) {
            return;
        }
        View preview = findViewById(R.id.preview_background);
        int padding = getResources().getDimensionPixelSize(R.dimen.folder_preview_padding);
        int size = (preview.getWidth() - 3 * padding) / 2;
        IconCache iconCache = ((LauncherApplication) getContext().getApplicationContext())
                .getIconCache();
        for (int i = 0; i < Math.min(4, mInfo.contents.size()); i++) {
            int left = preview.getLeft() + padding + i % 2 * (size + padding);
            int top = preview.getTop() + padding + i / 2 * (size + padding);
            mPreviewRect.set(left, top, left + size, top + size);
            canvas.drawBitmap(mInfo.contents.get(i).getIcon(iconCache), null, mPreviewRect, null);
        }
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        invalidate();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        invalidate();
    }

    @Override
    public void onItemsChanged() {
        invalidate();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mTitle.setText(title);
    }
}
