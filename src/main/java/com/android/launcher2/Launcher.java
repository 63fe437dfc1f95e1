package com.android.launcher2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.ExtendConfigHelper;
import com.common.LogMi;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.manager.LauncherDBManager;
import com.talletia.milauncher.MiWorkspace;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The launcher's activity: the home screens with the desktop's items.
 */
public class Launcher extends Activity implements View.OnClickListener {
    private static final String TAG = "Launcher";
    private static final int APPWIDGET_HOST_ID = 1024;

    private DragController mDragController;
    private DragLayer mDragLayer;
    private MiWorkspace mWorkspace;
    private ScreenEdit mScreenEdit;
    private LauncherAppWidgetHost mAppWidgetHost;
    private IconCache mIconCache;
    private Paint mBlurPaint = new Paint();
    private boolean mNeedBlurWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExtendConfigHelper.checkConfig();
        LauncherApplication.setLauncher(this);
        LauncherApplication app = (LauncherApplication) getApplication();
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);

        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (MiWorkspace) findViewById(R.id.workspace);
        mScreenEdit = (ScreenEdit) findViewById(R.id.screen_edit);
        mDragController.addDropTarget(mScreenEdit);

        bindDesktopItems(app);
        mWorkspace.setWallpaper(false);
    }

    /**
     * Puts the installed apps that the database places on the desktop on their pages, the
     * default layout filling an empty database first.
     */
    private void bindDesktopItems(LauncherApplication app) {
        app.getLauncherProvider().loadDefaultFavoritesIfNecessary();
        HashMap<ComponentName, ApplicationInfo> apps = new HashMap<ComponentName, ApplicationInfo>();
        for (ApplicationInfo info : app.getModel().loadAllApps()) {
            apps.put(info.componentName, info);
        }
        List<FavoriteInfo> favorites = new LauncherDBManager(this).loadFavorites();
        if (favorites == null) {
            return;
        }
        for (FavoriteInfo favorite : favorites) {
            ApplicationInfo appInfo = apps.get(favorite.getComponentName());
            if (favorite.getContainer() != -100 || appInfo == null) {
                continue;
            }
            ShortcutInfo item = appInfo.makeShortcut();
            item.id = favorite.getId();
            item.container = -100;
            item.screen = favorite.getScreenNumber();
            item.setCellX(favorite.getCellX());
            item.setCellY(favorite.getCellY());
            mWorkspace.addInScreen(createShortcut(item), item);
        }
    }

    /**
     * An icon with its title for item; tapping it starts the app.
     */
    View createShortcut(ShortcutInfo item) {
        TextView favorite = (TextView) getLayoutInflater().inflate(R.layout.application,
                mWorkspace, false);
        favorite.setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(item.getIcon(mIconCache)), null, null);
        favorite.setText(item.title);
        favorite.setTag(item);
        favorite.setOnClickListener(this);
        return favorite;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = new Intent(((ShortcutInfo) tag).intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogMi.e(TAG, "cannot start " + intent, e);
            }
        }
    }

    /**
     * Home while the launcher shows leaves the screen editor and goes back to the default screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if (mScreenEdit.getVisibility() == View.VISIBLE) {
                mScreenEdit.onHomePressed();
                mScreenEdit.hideScreenEdit(-1);
            }
            mWorkspace.snapToPage(mWorkspace.getDefaultPage());
        }
    }

    /**
     * Back leaves the screen editor, and never the home screen.
     */
    @Override
    public void onBackPressed() {
        if (mScreenEdit.getVisibility() == View.VISIBLE) {
            mScreenEdit.hideScreenEdit(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LauncherApplication.setLauncher(null);
    }

    public MiWorkspace getWorkspace() {
        return mWorkspace;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public ScreenEdit getScreenEdit() {
        return mScreenEdit;
    }

    /**
     * Hides the workspace's page dots while the screen editor shows; the workspace draws no pages
     * then.
     */
    public void hideWorkspace() {
        mWorkspace.hideNumberIndicator();
    }

    /**
     * Puts the screen editor away and shows the workspace with its page dots.
     */
    public void showWorkspace(boolean animated) {
        mScreenEdit.setVisibility(View.GONE);
        mWorkspace.showNumberIndicator();
    }

    /**
     * Goes back to the launcher's settings, which opened the screen editor.
     */
    public void showCustomConfig() {
        startActivity(new Intent().setClassName(this, "com.talletia.settings.MiSettings"));
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public boolean isAllAppsVisible() {
        return false;
    }

    public Paint getBlurPaint() {
        return mBlurPaint;
    }

    public boolean getNeedBlurWallpaper() {
        return mNeedBlurWallpaper;
    }

    /**
     * The current theme's font, or null.
     */
    public Typeface getTypeface() {
        return ThemeUtils.getTypeface(this);
    }
}
