/*
 * Shows the shortcut or app records passed in the launching intent and lets the user run a cleanup
 * on a chosen subset. onCreate reads a type from the bundle and picks ShortcutCleanUpStrategy or
 * SoftwareUninstallStrategy. The chosen strategy parses the bundle into list items, draws each
 * row, builds the menu and carries out the menu action. Every parsed item starts in selectItems,
 * and checkbox changes add or remove items there. The strategy reports results back through
 * mHandler, whose messages remove finished rows and close the screen once the list is empty.
 */
package com.talletia.intellj.cleanup;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.launcher2.LauncherApplication;
import com.common.LogMi;
import com.common.StringUtils;
import com.talletia.intellj.datatype.CommonListAdapter;
import com.talletia.intellj.datatype.CommonListItem;
import com.talletia.intellj.datatype.IntelljType;
import com.talletia.intellj.utils.ConstantUtils;
import com.talletia.milauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能管家清理被禁用的快捷方式列表
 * 
 */
public class IntelljListActivity extends Activity implements CommonListAdapter.ListViewCallBacks,
        CompoundButton.OnCheckedChangeListener {

    /**
     * 输出类标记
     */
    private final String TAG = "ShortCutListActivity";

    /**
     * 显示所有的被禁用的快捷方式列表
     */
    private CommonListAdapter adapter;

    /**
     * 所有的被禁用的快捷方式列表
     */
    private ListView mListView;

    /**
     * Chosen once in onCreate by intelljType. All parsing, row drawing and menu handling is
     * delegated to it.
     */
    private IntelljStrategy intelligentStrategy;

    /**
     * 所有选中快捷方式的列表
     */
    private List<CommonListItem> selectItems;

    /**
     * 所有的被禁用的快捷方式的数量
     */
    private int selectItemCount;

    /**
     * 回调方法的通用Handler
     */
    protected Handler mHandler = new Handler() {

        // Bound to the looper of the thread that constructs the activity. The type of msg.obj
        // depends on msg.what, as the cast in each case shows.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 刷新列表中指定行的数据
                case IntelljStrategy.INTELLJ_CLEANUP_LISTVIEW:
                    // msg.obj must be a ComponentName. Only the first row matching both its
                    // package and its class is removed.
                    refreshListData((ComponentName) msg.obj);
                    LogMi.i("xx", "PackageDeleteObserver:" + msg.obj + "__msg:" + msg.what);
                    break;

                case IntelljStrategy.INTELLJ_HIDE_FOLDER_LISTVIEW:
                    // msg.obj must be a List of ComponentName. Rows are matched by package only,
                    // and the screen closes when nothing is left.
                    refreshListData((List<ComponentName>) msg.obj);
                    LogMi.i("xx", "INTELLJ_HIDE_LISTVIEW" + adapter.getItems().size());
                    if (adapter.getItems().isEmpty()) {
                        IntelljListActivity.this.finish();
                    }
                    break;

                case IntelljStrategy.INTELLJ_BUILD_IN_APP:
                    // The string form of msg.obj fills the placeholder in the message resource.
                    Toast.makeText(IntelljListActivity.this,
                            getString(R.string.ic_buil_in_app, msg.obj.toString()), 1000).show();
                    break;

                case IntelljStrategy.INTELLJ_UNINSTALL_FAILURE:
                    Toast.makeText(IntelljListActivity.this,
                            getString(R.string.ic_uninstall_fail, msg.obj.toString()), 1000).show();
                    break;

                case IntelljStrategy.INTELLJ_UNINSTALL_SUCCESS:
                    // The string form of msg.obj is treated as a package name, and the first row
                    // with that package is removed.
                    refreshListData(msg.obj.toString());
                    LogMi.i("xx", "PackageDeleteObserver:" + msg.obj + "__msg:" + msg.what);
                    break;

                case IntelljStrategy.UPDATE_CANCEL: {
                    // Drops row-removal, success and end messages still queued, so results posted
                    // before the cancel are not applied after it. Rows already removed stay
                    // removed.
                    removeMessages(IntelljStrategy.INTELLJ_CLEANUP_LISTVIEW);
                    removeMessages(IntelljStrategy.UPDATE_END);
                    removeMessages(IntelljStrategy.INTELLJ_UNINSTALL_SUCCESS);
                    LogMi.i("xx", "PackageDeleteObserver:" + msg.obj + "__msg:" + msg.what);

                    break;
                }

                case IntelljStrategy.UPDATE_END: {
                    LogMi.i("xx", "PackageDeleteObserver: complete __msg:" + msg.what);
                    // Closes the screen once every row has been removed; otherwise the list stays
                    // open for another pass.
                    if (adapter.getItems().isEmpty()) {
                        IntelljListActivity.this.finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_shortcut_list);

        initActionBar();

        // 1.获得跳转intent中的数据
        final Bundle bundle = this.getIntent().getBundleExtra(ConstantUtils.INTELLJ_DATA_LIST);
        // Enum.valueOf throws IllegalArgumentException if the stored string names no IntelljType
        // constant.
        IntelljType intelljType = IntelljType.valueOf(bundle.getString(ConstantUtils.INTELLJ_TYPE));

        LogMi.i(TAG, "intelljType__" + intelljType.name() + "__bundle:" + bundle);

        // 2.初始化界面和列表
        if (intelljType == IntelljType.INTELLJ_CLEAN) {
            LauncherApplication.getLauncher().hideIntelljWarnImage();
            intelligentStrategy = new ShortcutCleanUpStrategy(this, mHandler);
        } else {
            intelligentStrategy = new SoftwareUninstallStrategy(this, mHandler);
            LauncherApplication.getLauncher().getMainMenu().hideIntelljWarnImage();
        }

        // Placeholder so that adapter is not null before listInit runs. listInit replaces it only
        // when parsing yields items; with no items, the ListView is left without an adapter.
        adapter = new CommonListAdapter(this, null);
        adapter.setListViewCallBacks(this);

        // Must run after intelligentStrategy is set, because it calls parseListDatas.
        listInit(bundle);

    }

    /**
     * 初始化界面上方的actionbar
     */
    private void initActionBar() {
        // 1.为actionbar设置布局
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.mifavor_intellj_clean_actionbar, null);
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(mCustomView);

        // 2.绑定完成关闭事件
        View finishButton = mCustomView.findViewById(R.id.finish_btn);
        // Closes the activity without running any cleanup.
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntelljListActivity.this.finish();
            }
        });

    }

    /**
     * listView初始化
     * 
     * @param bundle
     */
    private void listInit(Bundle bundle) {
        mListView = (ListView) findViewById(R.id.cleanup_list);
        List<CommonListItem> items = new ArrayList<CommonListItem>();
        // The strategy fills items from the bundle in place.
        intelligentStrategy.parseListDatas(bundle, items);

        // 数据初始化
        selectItems = new ArrayList<CommonListItem>();
        // Missing or empty data leaves selectItems empty and selectItemCount at 0.
        if (!StringUtils.isObjNotNull(items) || items.isEmpty()) {
            return;
        }
        // All parsed items begin selected, so a menu action taken right away applies to the whole
        // list.
        for (CommonListItem shortCutDTO : items) {
            selectItems.add(shortCutDTO);
        }
        adapter = new CommonListAdapter(this, items);
        adapter.setListViewCallBacks(this);
        mListView.setAdapter(adapter);
        selectItemCount = items.size();
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(
     * android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogMi.i(TAG, "onCheckedChanged__current size:: " + selectItems.size());
        // The checkbox tag must hold the AppUsageDTO of its row, or this cast fails.
        AppUsageDTO cutDTO = (AppUsageDTO) buttonView.getTag();
        if (isChecked) {
            // Keeps selectItems, the item's status and selectItemCount in step. ArrayList.add does
            // not check for duplicates, and remove drops only the first equal entry.
            selectItems.add(cutDTO);
            cutDTO.setStatus(CheckStatus.SELECTED);
            selectItemCount++;
        } else {
            selectItems.remove(cutDTO);
            cutDTO.setStatus(CheckStatus.UNSELECTED);
            selectItemCount--;
        }
        LogMi.i(TAG, "onCheckedChanged__after size:: " + selectItems.size());

    }

    /*
     * (non-Javadoc)
     * @see com.talletia.intellj.datatype.CommonListAdapter.ListViewCallBacks#updateViewInfo()
     */
    @Override
    public View updateViewInfo(CommonListItem listItem, int position, View convertView, ViewGroup parent) {
        // Delegates row rendering to the current strategy.
        return intelligentStrategy.updateViewInfo(listItem, position, convertView, parent);
    }

    /**
     * 刷新列表中指定行的item数据
     * 
     * @param componentName
     */
    private synchronized void refreshListData(ComponentName componentName) {

        // Removes from the list that adapter.getItems() returns, then notifies the adapter so the
        // ListView redraws.
        List<CommonListItem> list = adapter.getItems();
        LogMi.i(TAG, "PackageDeleteObserver: before_" + adapter.getItems().size());

        if (!list.isEmpty()) {
            for (CommonListItem commonListItem : list) {
                AppUsageDTO shortcutDto = (AppUsageDTO) commonListItem;
                ComponentName cn = shortcutDto.getComponentName();
                if (cn.getPackageName().equals(componentName.getPackageName())
                        && cn.getClassName().equals(componentName.getClassName())) {
                    // The break right after the removal ends the for-each before it advances over
                    // the changed list. As a result, only the first match is removed.
                    list.remove(commonListItem);
                    break;
                }
            }
        }

        LogMi.i(TAG, "PackageDeleteObserver: after_" + adapter.getItems().size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as the ComponentName version but matches on package name alone, as for a package
     * reported uninstalled.
     */
    private synchronized void refreshListData(String packageName) {

        List<CommonListItem> list = adapter.getItems();
        LogMi.i(TAG, "PackageDeleteObserver: before_" + adapter.getItems().size());

        if (!list.isEmpty()) {
            for (CommonListItem commonListItem : list) {
                if (((AppUsageDTO) commonListItem).getPackageName().equals(packageName)) {
                    list.remove(commonListItem);
                    break;
                }
            }
        }

        LogMi.i(TAG, "PackageDeleteObserver: after_" + adapter.getItems().size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other two overloads, this removes every row whose package matches any given
     * component. It notifies the adapter only when at least one row was removed.
     */
    private void refreshListData(List<ComponentName> list) {

        List<CommonListItem> listData = adapter.getItems();
        LogMi.i(TAG, "PackageDeleteObserver: before_" + adapter.getItems().size());

        if (listData.isEmpty() || list.isEmpty()) {
            return;
        }

        // Matches are collected first and removed with removeAll afterwards, so listData is never
        // changed while it is being iterated.
        List<CommonListItem> removeList = new ArrayList<CommonListItem>();
        for (CommonListItem commonListItem : listData) {
            for (ComponentName componentName : list) {
                if (((AppUsageDTO) commonListItem).getPackageName().equals(componentName.getPackageName())) {
                    removeList.add(commonListItem);
                    break;
                }
            }
        }
        if (!removeList.isEmpty()) {
            listData.removeAll(removeList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater mi = getMenuInflater();
        // The strategy inflates its own menu items; returning true lets the menu show.
        intelligentStrategy.createButtomMenuBar(mi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItem = item.getItemId();
        // The strategy receives the live selectItems list, not a copy.
        if (!selectItems.isEmpty()) {
            intelligentStrategy.handleMenuClick(menuItem, selectItems);

        } else {
            // 选择的列表为空时，给出提示信息
            Toast.makeText(IntelljListActivity.this, R.string.ic_select_null, 1000).show();
        }
        // Reported as handled whether or not the action ran.
        return true;
    }

}
