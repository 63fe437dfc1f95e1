/*
 * Lists installed apps delivered in a Bundle as checkable rows, then acts on the checked ones by
 * grouping them into a folder, hiding them, or uninstalling them. handleMenuClick keeps the
 * checked list in selectItems. The folder and hide actions hand every component to the launcher's
 * apps view and post INTELLJ_HIDE_FOLDER_LISTVIEW. The uninstall action sends the non-system apps
 * to the progress dialog and leaves the system apps in selectItems. doCleanUpWork records its list
 * in deleteItems, asks the package manager to delete each package, and reports the system apps
 * left in selectItems. PackageDeleteObserver turns each delete result into a success or failure
 * message.
 */
package com.talletia.intellj.cleanup;

import android.content.ComponentName;
import android.content.pm.IPackageDeleteObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.LauncherApplication;
import com.common.LogMi;
import com.common.StringUtils;
import com.talletia.intellj.datatype.CommonListItem;
import com.talletia.intellj.utils.ConstantUtils;
import com.talletia.intellj.utils.IntelljUtils;
import com.talletia.milauncher.R;

import java.util.ArrayList;
import java.util.List;

public class SoftwareUninstallStrategy extends IntelljStrategy {
    /**
     * Checked items from the last menu click; after an uninstall click it holds only the system
     * apps that were not sent for deletion.
     */
    List<CommonListItem> selectItems = null;
    /**
     * The list last passed to doCleanUpWork; the delete observer searches it to name packages that
     * failed to uninstall.
     */
    List<CommonListItem> deleteItems = null;

    public SoftwareUninstallStrategy(IntelljListActivity context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void parseListDatas(Bundle bundle, List<CommonListItem> callbackDatas) {
        List<AppUsageDTO> appUsageDTOs = bundle.getParcelableArrayList(ConstantUtils.UNINSTALL_APP_MSG);
        if (StringUtils.isObjNotNull(appUsageDTOs) && !appUsageDTOs.isEmpty()) {
            for (AppUsageDTO appUsageDTO : appUsageDTOs) {
                appUsageDTO.setAppIcon(IntelljUtils.getAppIcon(appUsageDTO.getComponentName(), context));
                appUsageDTO.setAppName(IntelljUtils.getAppName(appUsageDTO.getComponentName(),
                        context));
                appUsageDTO.setStatus(CheckStatus.SELECTED);
                // A launch count of -1 marks an app that was never launched, which updateView
                // shows with the never-used text.
                appUsageDTO.setAppUsed(appUsageDTO.getLaunchCount() != -1);
                callbackDatas.add(appUsageDTO);
            }
        }
    }

    @Override
    public void handleMenuClick(int itemId, Object object) {
        // selectItems is kept after this call. doCleanUpWork reads it later.
        selectItems = (List<CommonListItem>) object;
        LogMi.i("IntelljStrategy", "jdoe__MiCellLayout:" + selectItems.size());
        // An empty selection does nothing for any menu id.
        if (selectItems != null && !selectItems.isEmpty()) {
            switch (itemId) {

                // 创建文件夹
                case R.id.folder_app:
                    List<ComponentName> cpList = getComponents();
                    LogMi.i("IntelljStrategy",
                            "jdoe__MiCellLayout__cpList:" + cpList.size());
                    // The folder takes the un_normal_folder title. getComponents has already
                    // emptied selectItems, so a later doCleanUpWork finds no system apps to
                    // report.
                    LauncherApplication.getLauncher().getAppsPagedView()
                            .createFolder(cpList, context.getString(R.string.un_normal_folder));

                    sendMsgToListView(cpList);
                    break;

                // 隐藏应用
                case R.id.hide_app:
                    List<ComponentName> cnList = getComponents();
                    LogMi.i("IntelljStrategy", "jdoe__MiCellLayout:" + cnList.size());
                    // Hiding uses the same component list and empties selectItems in the same way.
                    LauncherApplication.getLauncher().getAppsPagedView().bulkHideApps(cnList);

                    sendMsgToListView(cnList);
                    break;

                // 卸载应用
                case R.id.uninstall_app:
                    // non-system apps are uninstalled; system apps stay selected and are reported
                    List<CommonListItem> deletableItems = new ArrayList<CommonListItem>();
                    for (CommonListItem item : selectItems) {
                        if (!IntelljUtils.isSystemApp(context,
                                ((AppUsageDTO) item).getComponentName().getPackageName())) {
                            deletableItems.add(item);
                        }
                    }
                    // After this removal selectItems keeps only the system apps. For example, 3
                    // checked apps of which 1 is a system app send 2 to the dialog and leave 1
                    // here for the report in doCleanUpWork.
                    selectItems.removeAll(deletableItems);
                    showCleanUpProgressDialog(deletableItems);
                    break;
            }

        }
    }

    /**
     * Posts the affected components to the activity 100 ms later so it can drop those rows.
     */
    private void sendMsgToListView(List<ComponentName> cpList) {
        Message msg = new Message();
        msg.obj = cpList;
        msg.what = INTELLJ_HIDE_FOLDER_LISTVIEW;
        contextHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Collects the component of every selected item and then removes all of them from selectItems,
     * leaving it empty; the second list avoids changing selectItems while iterating over it.
     */
    private List<ComponentName> getComponents() {
        List<ComponentName> cnList = new ArrayList<ComponentName>();
        List<CommonListItem> deletedItems = new ArrayList<CommonListItem>();
        for (CommonListItem commonListItem : selectItems) {
            cnList.add(((AppUsageDTO) commonListItem).getComponentName());
            LogMi.i("IntelljStrategy",
                    "jdoe__MiCellLayout:"
                            + ((AppUsageDTO) commonListItem).getAppName());
            deletedItems.add(commonListItem);
        }
        selectItems.removeAll(deletedItems);
        return cnList;
    }

    private class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        @Override
        public void packageDeleted(String packageName, int returnCode) throws RemoteException {
            Message msg = new Message();
            msg.obj = packageName;
            if (1 == returnCode) {
                msg.what = INTELLJ_UNINSTALL_SUCCESS;
                LogMi.i("IntellCleanup", "PackageDeleteObserver::" + packageName + "__success!");
            } else {
                msg.what = INTELLJ_UNINSTALL_FAILURE;
                AppUsageDTO failedDTO = getDTOByPackageName(packageName);
                if (failedDTO != null) {
                    msg.obj = failedDTO.getAppName();
                }
            }
            contextHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the first item handed to deletePackage whose package matches packName, or null.
     */
    private AppUsageDTO getDTOByPackageName(String packName) {
        AppUsageDTO appUsageDTO = null;
        // deleteItems is assigned in doCleanUpWork before any delete is requested, so it is
        // already set when the callbacks arrive.
        for (CommonListItem commonListItem : deleteItems) {
            if (((AppUsageDTO) commonListItem).getComponentName().getPackageName()
                    .equals(packName)) {
                LogMi.i("IntelljStrategy", "PackageDeleteObserver_fail__pack:"
                        + ((AppUsageDTO) commonListItem).getComponentName().getPackageName());
                appUsageDTO = (AppUsageDTO) commonListItem;
                break;
            }
        }
        return appUsageDTO;
    }

    private View initConvertView(View convertView, ViewGroup parent, int layoutId) {
        View view = convertView;
        if (view == null) {
            view = inflator.inflate(layoutId, parent, false);
        }
        return view;
    }

    @Override
    protected View updateView(CommonListItem listItem, int position, View convertView,
            ViewGroup parent) {
        AppUsageDTO appUsageDTO = (AppUsageDTO) listItem;
        View view = initConvertView(convertView, parent, R.layout.ic_shortcut_list_item);

        TextView sfName = (TextView) view.findViewById(R.id.sf_name);
        sfName.setText(appUsageDTO.getAppName());

        TextView unuseDays = (TextView) view.findViewById(R.id.unuse_days);

        if (appUsageDTO.isAppUsed()) {
            unuseDays.setText(context.getString(R.string.ic_app_unused_days,
                    appUsageDTO.getUnUseDays()));
        } else {
            unuseDays.setText(context.getString(R.string.ic_app_never_used));
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // Cleared first so that setChecked on a recycled row does not notify the activity about
        // the row's previous item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(appUsageDTO.getStatus() == CheckStatus.SELECTED ? true : false);
        checkBox.setTag(appUsageDTO);
        checkBox.setOnCheckedChangeListener((IntelljListActivity) context);

        ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
        appIcon.setImageDrawable(appUsageDTO.getAppIcon());
        return view;
    }

    @Override
    public void doCleanUpWork(List<CommonListItem> cleanItems) {
        int timeCount = 0;
        // One observer serves every package; each callback carries its own package name.
        PackageDeleteObserver observer = new PackageDeleteObserver();
        // Stored before the deletes start so that failures arriving at the observer can be matched
        // back to an item.
        deleteItems = cleanItems;
        for (int i = 0; i < cleanItems.size(); i++) {
            AppUsageDTO cutDTO = (AppUsageDTO) cleanItems.get(i);
            Message msg = new Message();
            msg.obj = cutDTO.getAppName();
            msg.what = UNISTALL_UPDATE_INFORMATION;
            // Item i's progress text is posted i*10 ms out, while its deletion is requested at
            // once.
            pBarHandler.sendMessageDelayed(msg, i * 10);
            timeCount += i * 10;

            // The call passes no flags (0); the result arrives later through the observer and is
            // not returned here.
            context.getPackageManager().deletePackage(
                    cutDTO.getPackageName(),
                    observer,
                    0);
        }

        // timeCount is the sum of the index delays: 3 items give 0+10+20 = 30 ms, so UPDATE_END goes
        // at 40 ms.
        pBarHandler.sendEmptyMessageDelayed(UPDATE_END, timeCount + 10);

        if (!selectItems.isEmpty()) {
            LogMi.i("IntelljStrategy", "PackageDeleteObserver_doCleanUpWork: size="
                    + selectItems.size());
            // Names are joined with commas and the trailing comma is cut off; for example, two
            // system apps A and B give "A,B".
            StringBuilder builder = new StringBuilder();
            for (CommonListItem appUsageDTO : selectItems) {
                builder.append(((AppUsageDTO) appUsageDTO).getAppName() + ",");
            }
            Message msg = new Message();
            msg.what = INTELLJ_BUILD_IN_APP;
            msg.obj = builder.toString().substring(0, builder.length() - 1);
            contextHandler.sendMessageDelayed(msg, 500);
        }
        // The final UPDATE_END waits at least 1000 ms, so it always follows the INTELLJ_BUILD_IN_APP
        // report sent at 500 ms.
        contextHandler.sendEmptyMessageDelayed(UPDATE_END,
                timeCount + 1000);
    }

    @Override
    public void createButtomMenuBar(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.ic_intellj_clear_app_options, menu);
    }
}
