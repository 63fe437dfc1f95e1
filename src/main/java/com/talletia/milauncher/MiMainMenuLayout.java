/*
 * Wraps the all-apps view, found by id at inflate time, in a FrameLayout and passes most
 * MiAllAppsView calls to it. Menu, display mode, filter, page indicator and transition callbacks
 * do nothing here. It also adds a reminder for unused apps. When showApps runs with auto reminder
 * on, checkUninstallApp compares the time since the stored last-clean time with a day count from
 * resources. If a check is due, it collects app usage, posts a notification and shows a warning
 * button that opens a confirm dialog. The notifier field is shared by the check, the dialog and
 * hideIntelljWarnImage. The dialog and hideIntelljWarnImage cancel it and set it to null.
 */
package com.talletia.milauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DragController;
import com.android.launcher2.DragSource;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherTransitionable;
import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.common.StringUtils;
import com.talletia.intellj.cleanup.AppUsageDTO;
import com.talletia.intellj.datatype.FavoriteInfo;
import com.talletia.intellj.datatype.IntelljType;
import com.talletia.intellj.manager.LauncherDBManager;
import com.talletia.intellj.notifier.AppNotifier;
import com.talletia.intellj.notifier.NormalNotifier;
import com.talletia.intellj.notifier.NotifyDTO;
import com.talletia.intellj.utils.IntelljUtils;
import com.talletia.menu.MiPopupMenu;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class MiMainMenuLayout extends FrameLayout implements MiAllAppsView,LauncherTransitionable{
    private static final String TAG = "MiMainMenuLayout";
    private static final boolean DEBUG = false;

    /**
     * The same child view is seen through two interfaces. The cast in onFinishInflate requires the
     * child to implement both.
     */
    private MiAllAppsView mMiAllAppsView;
    private IEditFolderMode mEditFolderView;

    // Intellj component
    private Context mContext = null;
    private ImageButton appWarnButton;
    /**
     * A number of days. It starts at 30 and is replaced from the clean_time_gap resource at
     * inflate time.
     */
    private int CLEAR_TIME_GAP = 30;
    /**
     * Filled during a due check, then cut down in place to the apps not used recently.
     */
    private List<AppUsageDTO> appUsageDTOs = null;
    /**
     * Non-null while this view has a reminder posted. A later due check re-posts through it
     * instead of building a new one.
     */
    private AppNotifier appNotifier = null;

    public MiMainMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        ThemeUtils.setBackgroundDrawable(this, R.string.main_menu_bg,R.drawable.main_menu_bg);
    }

    @Override
    protected void onFinishInflate() {
        // The child must be found here, because every delegating method assumes it is present.
        mMiAllAppsView = (MiAllAppsView) findViewById(R.id.mifavor_main_menu_view);
        mEditFolderView = (IEditFolderMode) mMiAllAppsView;

        initIntelljModelView();
        super.onFinishInflate();
    }

    @Override
    public void onPackagesUpdated() {
        mMiAllAppsView.onPackagesUpdated();
    }
    @Override
    public boolean onBackPressed() {
        return mMiAllAppsView.onBackPressed();
    }
    @Override
    public void onMenuPressed() {
        mMiAllAppsView.onMenuPressed();
    }
    @Override
    public void onHomePressed(){
        mMiAllAppsView.onHomePressed();
    }
    @Override
    public void setMenu(MiPopupMenu miPopupMenu) {
    }
    @Override
    public void setDisplayMode(int displayMode) {
    }
    @Override
    public int getDisplayMode() {
        // No display mode is kept at this level, so -1 is returned.
        return -1;
    }

    @Override
    public void setAppFilter(int filterType) {
    }

    @Override
    public void showApps(int appsFromWidget){
        // Apps are shown first. The unused-app check runs only when the auto-reminder setting is
        // on.
        mMiAllAppsView.showApps(appsFromWidget);
        // Check the uninstall state
        if (LocalConfigHelper.getIsAutoReminder(mContext)){
        	checkUninstallApp();
        }
    }
    @Override
    public View getContent() {
        return (View)mMiAllAppsView;
    }
    @Override
    public void setup(Launcher launcher, DragController dragController) {
        mMiAllAppsView.setup(launcher, dragController);
    }

    @Override
    public void zoom(float zoom, boolean animate){
        mMiAllAppsView.zoom(zoom,animate);
    }

    @Override
    public boolean isVisible(){
        return mMiAllAppsView.isVisible();
    }
    @Override
    public boolean isAnimating(){
        return mMiAllAppsView.isAnimating();
    }
    @Override
    public void setApps(ArrayList<ApplicationInfo> list){
        mMiAllAppsView.setApps(list);
    }
    @Override
    public void addApps(ArrayList<ApplicationInfo> list){
        mMiAllAppsView.addApps(list);
    }
    @Override
    public void removeApps(ArrayList<ApplicationInfo> list){
        mMiAllAppsView.removeApps(list);
    }
    @Override
    public void updateApps(ArrayList<ApplicationInfo> list){
        mMiAllAppsView.updateApps(list);
    }
    @Override
    public void setCycleScreenProxy(boolean cycle){
        mMiAllAppsView.setCycleScreenProxy(cycle);
    }
    @Override
    public void reset(){
        mMiAllAppsView.reset();
    }
    @Override
    public void dumpState() {
        mMiAllAppsView.dumpState();
    }
    @Override
    public void surrender(){
        mMiAllAppsView.surrender();
    }
    @Override
    public void plusAppInfoHit(ComponentName cn){
        mMiAllAppsView.plusAppInfoHit(cn);
    }

    @Override
    public void showCling(){
        mMiAllAppsView.showCling();
    }
    @Override
    public View getViewForTag(Object tag){
        return mMiAllAppsView.getViewForTag(tag);
    }
    // Transition.
    @Override
    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
    }

    @Override
    public void onLauncherTransitionStart(Launcher l, boolean animated, boolean toWorkspace) {
    }

    @Override
    public void onLauncherTransitionStep(Launcher l, float t) {
    }

    @Override
    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
    }
    @Override
    public void resetDrawableState() {
        mMiAllAppsView.resetDrawableState();
    }

    @Override
    public void updateItemLocationsInDatabase(CellLayout cl) {
        mMiAllAppsView.updateItemLocationsInDatabase(cl);
    }

    @Override
    public void setPageIndicator(PageIndicator indicator) {
    }

    public void setEditFolderMode() {
        mEditFolderView.gotoEditFolderMode();
    }
    public View getCurrentLayout() {
        return mEditFolderView.getCurrentLayout();
    }

    @Override
    public void beginDragShared(View child,DragSource source) {
        mMiAllAppsView.beginDragShared(child, source);
    }

    private void initIntelljModelView() {
        // Reads the day count and the warning button that checkUninstallApp and the dialog use
        // later.
        CLEAR_TIME_GAP = getResources().getInteger(com.talletia.milauncher.R.integer.clean_time_gap);
        LogMi.i("xx", "initIntelljModelView__"+CLEAR_TIME_GAP);
        appWarnButton = (ImageButton) findViewById(com.talletia.milauncher.R.id.app_warn_img);
    }

    protected void checkUninstallApp() {
    	long lastCleanTime = IntelljUtils.getLastIntelljTime(mContext, IntelljUtils.LAST_INTELLJ_CLEAN_TIME);
        // Long literals keep the products from overflowing. 86400000 * 30 = 2,592,000,000 is
        // larger than the int maximum of about 2.147e9.
        long timeGap = 86400000L*CLEAR_TIME_GAP;
        long invalidTimeGap = 86400000L*(CLEAR_TIME_GAP+1);
	    LogMi.w("cleanup_dev","lastCleanTime==="+lastCleanTime+"__current::"+System.currentTimeMillis()+"__tap::"+(System.currentTimeMillis() - lastCleanTime));
        // There are three outcomes. Elapsed time of at least gap+1 days (31 with the default) only
        // resets the stored time. This includes a stored time of 0, whose elapsed time counts from
        // the epoch. Between gap and gap+1 days, with a non-zero stored time, the check runs and
        // resets the time. Anything shorter does nothing.
        if (System.currentTimeMillis() - lastCleanTime >= invalidTimeGap){
            LogMi.w("cleanup_dev","invalidTimeGap");
            IntelljUtils.updateLastIntelljTime(mContext, IntelljUtils.LAST_INTELLJ_CLEAN_TIME, System.currentTimeMillis());
        }else if (System.currentTimeMillis() - lastCleanTime > timeGap && lastCleanTime != 0){
            LogMi.w("cleanup_dev","clean");
            IntelljUtils.updateLastIntelljTime(mContext, IntelljUtils.LAST_INTELLJ_CLEAN_TIME, System.currentTimeMillis());
            LauncherDBManager launcherDBManager = new LauncherDBManager(mContext);
            List<FavoriteInfo> favoriteInfos = launcherDBManager.loadAppInfos();
            LogMi.i(TAG, "initIntelljModelView__checkUninstallApp___CLEAR_TIME_GAP:" + CLEAR_TIME_GAP+"__favoriteInfos.size::"+(favoriteInfos != null ? favoriteInfos.size() : 0));
            if (favoriteInfos != null) {
                appUsageDTOs = IntelljUtils.getAppUsageInfoByShortCuts(mContext, favoriteInfos);
            }
            if (StringUtils.isObjNotNull(appUsageDTOs) && !appUsageDTOs.isEmpty()) {
                List<AppUsageDTO> noLongerUseAppList = new ArrayList<AppUsageDTO>();
                for (AppUsageDTO appUsageDTO : appUsageDTOs) {
                    // An app counts as still in use when its last interval is under the gap and
                    // its launch count is not -1. Those apps are removed, and the rest become
                    // candidates for uninstalling.
                    if (appUsageDTO.getLastInterval() < CLEAR_TIME_GAP && appUsageDTO.getLaunchCount() != -1) {
                        noLongerUseAppList.add(appUsageDTO);
                    }
                }
                LogMi.i(TAG, "initIntelljModelView__checkUninstallApp:" + appUsageDTOs.size()+"___CLEAR_TIME_GAP:"+CLEAR_TIME_GAP);
                appUsageDTOs.removeAll(noLongerUseAppList);
                LogMi.i(TAG, "initIntelljModelView__checkUninstallApp:" + appUsageDTOs.size()+"___CLEAR_TIME_GAP:"+CLEAR_TIME_GAP);
                if (!appUsageDTOs.isEmpty()) {
                    // If a notifier already exists, it is only re-posted, and the button keeps its
                    // earlier click handler and bundle.
                    if (appNotifier != null) {
                        appNotifier.reNotify();
                    } else {
                        appNotifier = new NormalNotifier(mContext);
                        final NotifyDTO notifyDTO = new NotifyDTO();
                        final Bundle bundle = new Bundle();
                        // The bundle carries the candidate list and the type name. The same bundle
                        // is sent to the cleanup activity later, when the dialog is confirmed.
                        bundle.putParcelableArrayList("uninstall_app", (ArrayList) appUsageDTOs);
                        bundle.putString("intellj_type", IntelljType.INTELLJ_UNISTALL.name());
                        notifyDTO.setBundle(bundle);
                        notifyDTO.setMessage(mContext.getString(com.talletia.milauncher.R.string.ic_software_uninstall_tip));
                        notifyDTO.setIntentAction("com.talletia.intelligent.cleanup.IntelljListActivity");
                        appNotifier.notify(notifyDTO);
                        appWarnButton.setVisibility(View.VISIBLE);
                        // Tapping the warning button opens the confirm dialog with the same
                        // bundle, action and message as the notification.
                        appWarnButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showUninstallDialog(bundle, "com.talletia.intelligent.cleanup.IntelljListActivity", com.talletia.milauncher.R.string.ic_software_uninstall_tip);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Confirming starts the given action with the bundle, hides the warning button, cancels and
     * clears the notifier, and dismisses the dialog. Cancelling only dismisses, so the button and
     * notification stay. Touches outside the dialog do not close it.
     */
    public void showUninstallDialog(final Bundle bundle, final String action, int tipMsg){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View view = inflater.inflate(R.layout.ic_clean_layout, null);
        TextView message1 = (TextView)view.findViewById(R.id.message1);
        message1.setText(tipMsg);
        builder.setIcon(R.drawable.ic_intellj)
                .setTitle(R.string.ic_cleanup).setView(view);
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        Intent intent = new Intent(action);
                        // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from a
                        // context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("data_list", bundle);
                        appWarnButton.setVisibility(View.GONE);  //天天清理使用图标，预留
                        mContext.startActivity(intent);
                        if (appNotifier != null){
                            appNotifier.cancelNotify();
                            appNotifier = null;
                        }
                        dialoginterface.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                dialoginterface.dismiss();
            }
        });
        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Clearing the notifier means the next due check builds and posts a fresh notification instead
     * of re-posting.
     */
    public void hideIntelljWarnImage() {
        if (appNotifier != null) {
            appNotifier.cancelNotify();
            appNotifier = null;
        }
        appWarnButton.setVisibility(View.GONE);
    }
}
