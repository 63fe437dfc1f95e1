/*
 * Acts as the uninstall target during a drag. onDragStart decides whether the dragged item may be
 * uninstalled, places the icon, and hides the parent container when it may not. The enter and exit
 * callbacks swap the icon while the drag hovers. Drops are accepted only while the view is shown,
 * so hiding the parent in onDragStart also turns dropping off.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.DeleteDropTarget;
import com.android.launcher2.DragSource;
import com.android.launcher2.DropTarget;
import com.common.LogMi;

public class MiUninstallDropTarget extends DeleteDropTarget {
	private static final String TAG = "MiUninstallDropTarget";
	public MiUninstallDropTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiUninstallDropTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    @Override
    public boolean isDropEnabled() {
        return isShown();
    }
    
    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        LogMi.e(TAG, "onDragStart");
        boolean isVisible = false;
        // Only all-apps items carrying flag bit 1 can be uninstalled.
        if (isAllAppsApplication(source, info)) {
            ApplicationInfo appInfo = (ApplicationInfo) info;
            if ((appInfo.flags & 1) != 0) {
                isVisible = true;
            }
        }
        // When mOrientation is 2 the icon goes above the label (top slot, index 1), otherwise to
        // its left (index 0). The index read back below must match the slot chosen here.
        if (mOrientation == 2) {
            mText.setCompoundDrawablesWithIntrinsicBounds(null,
                    mUninstallDrawable, null, null);
        } else {
            mText.setCompoundDrawablesWithIntrinsicBounds(mUninstallDrawable,
                    null, null, null);
        }

        if (mOrientation == 2) {
            // The cast requires mUninstallDrawable to be a TransitionDrawable, and resetTransition
            // returns it to its first layer.
            mCurrentDrawable = ((TransitionDrawable) mText
                    .getCompoundDrawables()[1]);
        } else {
            mCurrentDrawable = ((TransitionDrawable) mText
                    .getCompoundDrawables()[0]);
        }

        mActive = isVisible;
        mCurrentDrawable.resetTransition();
        mText.setTextColor(mOriginalTextColor);
        
        // Hide or show the button.
        ((ViewGroup)getParent()).setVisibility(mActive ? VISIBLE : GONE);
        
        
        // The label is replaced only when text is already present, so an icon-only button stays
        // without text.
        if(mText.getText().length()>0){
        	mText.setText(R.string.delete_target_uninstall_label);
        }
    }
    @Override
    public void onDragEnter(DropTarget.DragObject d) {
        super.onDragEnter(d);

        // Swaps in the pressed icon while the drag hovers, and onDragExit restores the normal one,
        // each in the slot that onDragStart chose.
        setIcon(mUninstallDrawablePressed);
    }
    
    @Override
    public void onDragExit(DropTarget.DragObject d) {
        super.onDragExit(d);

        setIcon(mUninstallDrawable);

    }

}
