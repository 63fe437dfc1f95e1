/*
 * Delete drop target that labels itself as cancel for all-apps items and, on drop, removes only
 * workspace, folder or hotseat items. onDragStart places the remove icon above the text in
 * landscape or to its left otherwise, reads that same slot back as the TransitionDrawable, resets
 * it, shows the parent and picks the label. completeDrop branches on the kind of item: a shortcut
 * is deleted from the database and the launcher, a folder is removed along with its stored
 * contents, and a widget is removed and its id released on a background thread. onDragEnter and
 * onDragExit swap between the pressed and normal icon.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.DeleteDropTarget;
import com.android.launcher2.DragSource;
import com.android.launcher2.DropTarget;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherAppWidgetHost;
import com.android.launcher2.LauncherAppWidgetInfo;
import com.android.launcher2.LauncherModel;
import com.common.LogMi;

public class MiOnlyDeleteDropTarget extends DeleteDropTarget {

    private static final String TAG = "MiOnlyDeleteDropTarget";
    
    public MiOnlyDeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiOnlyDeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
	public void onDragStart(DragSource source, Object info, int dragAction) {
        // Compound drawables are ordered left, top, right, bottom, so landscape puts the icon at
        // index 1 (top) and portrait at index 0 (left). The reads below must use the same slot.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mText.setCompoundDrawablesWithIntrinsicBounds(null, mRemoveDrawable, null, null);
        } 
        else {
            mText.setCompoundDrawablesWithIntrinsicBounds(mRemoveDrawable, null, null, null);
        }
        
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // This cast needs mRemoveDrawable to be a TransitionDrawable.
            mCurrentDrawable = (TransitionDrawable) mText.getCompoundDrawables()[1];
        } 
        else {
            mCurrentDrawable = (TransitionDrawable) mText.getCompoundDrawables()[0];
        }

		mActive = true;
		mCurrentDrawable.resetTransition();
		mText.setTextColor(mOriginalTextColor);

		((ViewGroup) getParent()).setVisibility(!mActive ? View.GONE : View.VISIBLE);
		// The label is replaced only when text is already present, so a target showing no text
		// stays that way.
		if (mText.getText().length() > 0)
		{
			if (isAllAppsWidget(source, info) || isAllAppsApplication(source, info))
			    mText.setText(R.string.cancel_action);
			else
			    mText.setText(R.string.delete_target_label);
		}
	}
    
    @Override
	public void completeDrop(DropTarget.DragObject d) {
		ItemInfo item = (ItemInfo) d.dragInfo;
		LogMi.i(TAG, "completeDrop___ item="+item);
		// all-apps items are left alone; workspace, folder and hotseat items are removed
		if (!isAllAppsApplication(d.dragSource, item)) {
			if (isWorkspaceOrFolderOrHotseatApplication(d)) {
				LogMi.i(TAG, "completeDrop__ remove item from workspace");
				// The database row is deleted before the shortcut view is removed from the
				// launcher.
				LauncherModel.deleteItemFromDatabase(getLauncher(), item);
				getLauncher().removeInfoShortcut(item);
			} else if(isWorkspaceFolder(d)) {
				// A folder's view is removed first, then its contents are deleted from the
				// database.
				FolderInfo folderInfo = (FolderInfo) item;
				getLauncher().removeFolder(folderInfo);
				LauncherModel.deleteFolderContentsFromDatabase(getLauncher(), folderInfo);
			} else if(isWorkspaceOrFolderWidget(d)){
				//do remove widget
				getLauncher().removeAppWidget((LauncherAppWidgetInfo) item);
                // The widget view is removed, then its database row is deleted, and the host's
                // widget id is released last.
                LauncherModel.deleteItemFromDatabase(getLauncher(), item);
                final LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) item;
                final LauncherAppWidgetHost appWidgetHost = getLauncher().getAppWidgetHost();
                if(appWidgetHost != null) {
	                // deleteAppWidgetId runs on a separate named thread, keeping the host call off
	                // the thread that handles the drop.
	                new Thread("deleteAppWidgetId") {
	                    @Override
	                    public void run() {
	                        appWidgetHost.deleteAppWidgetId(launcherAppWidgetInfo.appWidgetId);
	                	}
	            	}.start();
                }
			}
		}
	}
    
	@Override
	public void onDragEnter(DropTarget.DragObject d) {
		super.onDragEnter(d);
		// Swaps to the pressed icon while hovering, in the slot that onDragStart chose. onDragExit
		// restores the normal icon there.
		setIcon(mRemoveDrawablePressed);
	}
	
	@Override
	public void onDragExit(DropTarget.DragObject d) {
		super.onDragExit(d);
		// Restores the normal icon in the slot that onDragStart chose.
		setIcon(mRemoveDrawable);
	}
}
