/*
 * Shows a button of the drop target bar during a drag and uninstalls an app dropped on it. setup
 * registers the button with the drag controller both as a drag listener and as a drop target. The
 * controller then asks isDropEnabled and acceptDrop, calls onDragEnter and onDragExit to tint or
 * untint the label and the dragged picture, and routes a drop through onDrop to completeDrop.
 * Drops are enabled only while mActive is true, which nothing in this class sets; onDragEnd clears
 * it and hides the bar.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.LogMi;
import com.talletia.milauncher.MiMainMenuPagedView;
import com.talletia.milauncher.MiWidgetsPagedView;
import com.talletia.milauncher.R;

/**
 * A button of the drop target bar (R.layout.drop_target_bar), shown while an item is dragged:
 * its label, mText, and icon change as the drag enters it. Its subclasses choose the drags it
 * shows for; a drop uninstalls a dragged app of the all-apps menu, asking the system.
 */
public abstract class DeleteDropTarget extends FrameLayout implements DropTarget,
        DragController.DragListener {
    private static final String TAG = "DeleteDropTarget";

    protected TextView mText;
    protected TransitionDrawable mCurrentDrawable;
    protected Drawable mRemoveDrawable;
    protected Drawable mRemoveDrawablePressed;
    protected Drawable mUninstallDrawable;
    protected Drawable mUninstallDrawablePressed;
    protected boolean mActive;
    protected int mOrientation;
    protected ColorStateList mOriginalTextColor;
    private int mHoverColor;
    private Launcher mLauncher;

    /**
     * Loads the plain and pressed remove and uninstall icons and the hover tint. The orientation
     * is read once here, so setIcon keeps the layout from when the view was created even if the
     * device later rotates.
     */
    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources r = getResources();
        mRemoveDrawable = r.getDrawable(R.drawable.remove_target_selector);
        mRemoveDrawablePressed = r.getDrawable(R.drawable.remove_target_pressed_selector);
        mUninstallDrawable = r.getDrawable(R.drawable.uninstall_target_selector);
        mUninstallDrawablePressed = r.getDrawable(R.drawable.uninstall_target_pressed_selector);
        mHoverColor = r.getColor(R.color.delete_target_hover_tint);
        mOrientation = r.getConfiguration().orientation;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mText must be found here, before any drag callback, since onDragEnter, onDragExit and
        // setIcon use it without a null check.
        mText = (TextView) findViewById(R.id.delete_target_text);
        // Saved so that onDragExit can restore the label's colours after the hover tint.
        mOriginalTextColor = mText.getTextColors();
    }

    /**
     * Takes the launcher's drags.
     */
    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        dragController.addDragListener(this);
        // DragController.findDropTarget scans its targets from the last added, so this button is
        // hit-tested before targets added earlier where their areas overlap.
        dragController.addDropTarget(this);
    }

    protected Launcher getLauncher() {
        return mLauncher;
    }

    protected boolean isAllAppsApplication(DragSource source, Object info) {
        return source instanceof MiMainMenuPagedView && info instanceof ApplicationInfo;
    }

    protected boolean isAllAppsWidget(DragSource source, Object info) {
        return source instanceof MiWidgetsPagedView && info instanceof PendingAddItemInfo;
    }

    protected boolean isWorkspaceOrFolderOrHotseatApplication(DragObject d) {
        return (d.dragSource instanceof Workspace || d.dragSource instanceof Folder)
                && d.dragInfo instanceof ShortcutInfo;
    }

    protected boolean isWorkspaceFolder(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof FolderInfo;
    }

    protected boolean isWorkspaceOrFolderWidget(DragObject d) {
        return (d.dragSource instanceof Workspace || d.dragSource instanceof Folder)
                && d.dragInfo instanceof LauncherAppWidgetInfo;
    }

    /**
     * Asks the system to uninstall the package of a dragged all-apps app.
     */
    public void completeDrop(DragObject d) {
        // Only an app from the all-apps menu triggers an action. Other drags that acceptDrop
        // takes, such as a shortcut from a folder, end here with nothing done.
        if (isAllAppsApplication(d.dragSource, d.dragInfo)) {
            String packageName = ((ApplicationInfo) d.dragInfo).componentName.getPackageName();
            LogMi.i(TAG, "uninstall " + packageName);
            // ACTION_DELETE on a package URI opens the system's uninstall screen; the user
            // confirms there. The new-task flag lets it start in its own task.
            Intent intent = new Intent(Intent.ACTION_DELETE,
                    Uri.fromParts("package", packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mLauncher.startActivity(intent);
        }
    }

    @Override
    public boolean isDropEnabled() {
        // After onDragEnd clears mActive, findDropTarget skips this button until mActive is set
        // true again.
        return mActive && isShown();
    }

    /**
     * Takes the items of the all-apps menu, the home screens and the folders.
     */
    @Override
    public boolean acceptDrop(DragObject d) {
        // Accepts by source alone, without checking the item's type. So the source's
        // onDropCompleted reports success even for drops that completeDrop ignores.
        return d.dragSource instanceof MiMainMenuPagedView || d.dragSource instanceof Workspace
                || d.dragSource instanceof Folder;
    }

    @Override
    public void onDrop(DragObject d) {
        completeDrop(d);
    }

    @Override
    public void onDragEnter(DragObject d) {
        mText.setTextColor(mHoverColor);
        d.dragView.setColor(mHoverColor);
    }

    @Override
    public void onDragExit(DragObject d) {
        mText.setTextColor(mOriginalTextColor);
        // Passing 0 to DragView.setColor removes the colour filter, undoing the tint from
        // onDragEnter.
        d.dragView.setColor(0);
    }

    /**
     * Shows icon in the slot that the subclasses' onDragStart uses: above the label in landscape,
     * else on its left.
     */
    protected void setIcon(Drawable icon) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mText.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        } else {
            mText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        // findDropTarget adds the view's width and height to this corner to test whether the touch
        // point lies on the button.
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /**
     * The button goes with the drag.
     */
    @Override
    public void onDragEnd() {
        // Hides the parent, the bar holding the button, rather than the button itself; the parent
        // must be a View.
        mActive = false;
        ((View) getParent()).setVisibility(GONE);
    }
}
