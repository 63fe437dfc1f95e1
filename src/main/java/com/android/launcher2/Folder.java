package com.android.launcher2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.LogMi;
import com.talletia.milauncher.MiFolderPagedView;
import com.talletia.milauncher.PageIndicator;
import com.talletia.milauncher.R;

/**
 * An open folder over the all-apps menu: its title, edited in place, its apps in the pages of a
 * MiFolderPagedView, and a button that goes to the menu's folder edit mode to check apps in or
 * out. Tapping an app starts it; a long press drags it out of the folder.
 */
public class Folder extends LinearLayout implements FolderInfo.FolderListener,
        View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener {
    private static final String TAG = "Folder";

    private final Launcher mLauncher;
    private FolderInfo mInfo;
    // The folder's entry in the all-apps menu
    private ApplicationInfo mAppInfo;
    private MiFolderPagedView mPagedView;
    private EditText mFolderName;
    private boolean mIsEditingName;

    /**
     * The page a drag out of the folder started on.
     */
    public int mCurrentDragPage;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    /**
     * A closed folder showing info, whose entry in the menu is appInfo.
     */
    static Folder fromXml(Launcher launcher, FolderInfo info, ApplicationInfo appInfo) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder,
                launcher.getDragLayer(), false);
        folder.mInfo = info;
        folder.mAppInfo = appInfo;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPagedView = (MiFolderPagedView) findViewById(R.id.folder_paged_view);
        mFolderName = (EditText) findViewById(R.id.folder_name);
        mFolderName.setOnFocusChangeListener(this);
        mFolderName.setOnEditorActionListener(this);
        findViewById(R.id.folder_edit).setOnClickListener(this);
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    /**
     * Shows the folder with its apps over the launcher.
     */
    void open() {
        mFolderName.setText(mInfo.title);
        mPagedView.setup(mLauncher, mLauncher.getDragController());
        mPagedView.setFolderApps(this, mInfo.contents);
        mPagedView.setPageIndicator((PageIndicator) findViewById(R.id.folder_pageIndicator));
        // The menu's folder edit mode is for the menu's folders, not for a home screen's
        findViewById(R.id.folder_edit).setVisibility(mAppInfo != null ? VISIBLE : GONE);
        mLauncher.getDragLayer().addView(this);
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
     * The edit button goes to the menu's folder edit mode; a tapped app starts and is counted.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.folder_edit) {
            mLauncher.getMainMenu().setEditFolderMode();
            mLauncher.closeFolder(this);
        } else if (v.getTag() instanceof ShortcutInfo) {
            try {
                mLauncher.startActivity(((ShortcutInfo) v.getTag()).intent);
                mLauncher.getMainMenu().plusAppInfoHit(((ShortcutInfo) v.getTag()).getComponent());
            } catch (ActivityNotFoundException e) {
                LogMi.e(TAG, "cannot start " + v.getTag(), e);
            }
        }
    }

    /**
     * Starts dragging the app out; the folder closes so that the menu takes the drop.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ShortcutInfo) || mLauncher.getDragController().isDragging()) {
            return false;
        }
        mLauncher.getWorkspace().beginDragShared(v, mPagedView, true);
        mLauncher.closeFolder(this);
        return true;
    }

    /**
     * An app dropped into another folder, onto the apps grid or, from a home screen folder,
     * anywhere else leaves this one.
     */
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
            boolean success) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        if (success && item.appInfo.container != mInfo.id) {
            mInfo.remove(item);
            if (mAppInfo == null) {
                // Out of a home screen folder: its row goes too
                LauncherModel.deleteItemFromDatabase(getContext(), item);
            }
        }
    }

    /**
     * Shows the folder's apps anew while it is open.
     */
    public void notifyDataSetChanged() {
        if (getParent() != null) {
            mPagedView.updateDatas();
        }
    }

    public int getDisplayMode() {
        return mLauncher.getAppsPagedView().getDisplayMode();
    }

    public boolean isEditingName() {
        return mIsEditingName;
    }

    /**
     * Ends editing the name: the folder takes the new title, in the menu or on its home screen,
     * and in the database.
     */
    public void dismissEditingName() {
        mIsEditingName = false;
        String title = mFolderName.getText().toString();
        mInfo.setTitle(title);
        if (mAppInfo != null) {
            mAppInfo.title = title;
            LauncherModel.updateAppInDatabase(getContext(), mAppInfo);
        } else {
            // A home screen folder has its row in the favourites
            LauncherModel.updateTitleInDatabase(getContext(), mInfo);
        }
        mFolderName.clearFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mIsEditingName = true;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismissEditingName();
            return true;
        }
        return false;
    }

    @Override
    public void onAdd(ShortcutInfo item) {
    }

    @Override
    public void onRemove(ShortcutInfo item) {
    }

    @Override
    public void onItemsChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
    }
}
