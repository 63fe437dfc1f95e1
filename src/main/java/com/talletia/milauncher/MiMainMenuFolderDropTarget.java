/*
 * Turns a text view into a drop target for launcher drags that accepts only application items
 * whose itemType is 0, and only while the view is shown. Each accepted drop goes to the folder
 * creator. setFolderCreator and setLauncher must be called before any drop or location query,
 * because onDrop and getLocationInDragLayer use those fields directly.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.DragController;
import com.android.launcher2.DragSource;
import com.android.launcher2.DropTarget;
import com.android.launcher2.Launcher;

/**
 * The toolbar's "create folder" target: an app dropped on it goes into a new folder that the
 * folder creator makes.
 */
public class MiMainMenuFolderDropTarget extends TextView implements DropTarget,
        DragController.DragListener {
    private MiFolderCreator mFolderCreator;
    private Launcher mLauncher;

    public MiMainMenuFolderDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolderCreator(MiFolderCreator folderCreator) {
        mFolderCreator = folderCreator;
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public boolean isDropEnabled() {
        // isShown also checks every ancestor, so the target refuses drops when it or any parent is
        // hidden.
        return isShown();
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Any drag info that is not an ApplicationInfo is refused, and so is an app whose itemType
        // is not 0.
        return d.dragInfo instanceof ApplicationInfo && ((ApplicationInfo) d.dragInfo).itemType == 0;
    }

    @Override
    public void onDrop(DragObject d) {
        mFolderCreator.createFolder(d);
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        // Fills loc with this view's position measured in the launcher's drag layer coordinates.
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
    }

    @Override
    public void onDragEnd() {
    }
}
