/*
 * Lists home-screen shortcuts delivered in a Bundle, shows each one as a checkable row, and
 * removes the checked ones from the launcher workspace. parseListDatas fills each parcelled
 * AppUsageDTO with its icon, label, a SELECTED status and a used flag, then adds it to the
 * caller's list. updateView binds those fields to a recycled row. A delete_shortcut menu click
 * passes the checked items to showCleanUpProgressDialog. doCleanUpWork removes each shortcut by
 * component and cell position, posts staggered progress and list-update messages, and ends with
 * UPDATE_END to both handlers.
 */
package com.talletia.intellj.cleanup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.List;

public class ShortcutCleanUpStrategy extends IntelljStrategy {
    /**
     * Holds the list passed by the last delete_shortcut click; it is set nowhere else.
     */
    List<CommonListItem> selectItems = null;

    public ShortcutCleanUpStrategy(IntelljListActivity context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void parseListDatas(Bundle bundle, List<CommonListItem> callbackDatas) {
        List<AppUsageDTO> appUsageDTOs = bundle.getParcelableArrayList(ConstantUtils.CLEANUP_SHORTCUT_MSG);
        // A missing or empty parcel list adds nothing, so callbackDatas is left unchanged.
        if (StringUtils.isObjNotNull(appUsageDTOs) && !appUsageDTOs.isEmpty()) {
            for (AppUsageDTO appUsageDTO : appUsageDTOs) {
                appUsageDTO.setAppIcon(IntelljUtils.getAppIcon(appUsageDTO.getComponentName(), context));
                appUsageDTO.setAppName(IntelljUtils.getAppName(appUsageDTO.getComponentName(),
                        context));
                // Every parsed item starts checked, so confirming without changes removes them
                // all.
                appUsageDTO.setStatus(CheckStatus.SELECTED);
                // A launch count of -1 marks a shortcut that was never launched; updateView then
                // shows the never-used text instead of the unused-days count.
                appUsageDTO.setAppUsed(appUsageDTO.getLaunchCount() != -1);
                callbackDatas.add(appUsageDTO);
            }
        }
    }

    @Override
    public void handleMenuClick(int itemId, Object object) {
        if (R.id.delete_shortcut == itemId) {
            LogMi.i("IntelljStrategy", "item id::  gid:: menu_delete_group");
            // The unchecked cast assumes the caller passes a List of CommonListItem; any other
            // menu id is ignored.
            selectItems = (List<CommonListItem>) object;
            showCleanUpProgressDialog(selectItems);
        }
    }

    /**
     * Reuses the recycled row when one is given; otherwise it inflates a new one without attaching
     * it to parent, as list adapters expect.
     */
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
        AppUsageDTO appUsageDTO = (AppUsageDTO)listItem;
        View view = initConvertView(convertView, parent, R.layout.ic_shortcut_list_item);

        TextView sfName = (TextView)view.findViewById(R.id.sf_name);
        sfName.setText(appUsageDTO.getAppName());

        TextView unuseDays = (TextView)view.findViewById(R.id.unuse_days);

        if (appUsageDTO.isAppUsed()) {
            unuseDays.setText(context.getString(R.string.ic_app_unused_days,
                    appUsageDTO.getUnUseDays()));
        } else {
            unuseDays.setText(context.getString(R.string.ic_app_never_used));
        }

        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        // The listener is cleared before setChecked so that binding a recycled row does not fire
        // the activity's callback for the row's previous item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(appUsageDTO.getStatus() == CheckStatus.SELECTED ? true : false);
        // The tag lets the activity's listener find which item the box belongs to.
        checkBox.setTag(appUsageDTO);
        checkBox.setOnCheckedChangeListener((IntelljListActivity)context);

        ImageView appIcon = (ImageView)view.findViewById(R.id.app_icon);
        appIcon.setImageDrawable(appUsageDTO.getAppIcon());
        return view;
    }

    @Override
    public void doCleanUpWork(List<CommonListItem> cleanItems) {
        int timeCount = 0;

        for (int i = 0; i < cleanItems.size(); i++) {
            AppUsageDTO cutDTO = (AppUsageDTO) cleanItems.get(i);
            // Removal is keyed by component plus cell x, cell y and screen, so only the shortcut
            // at that position goes and other copies of the same component stay.
            LauncherApplication.getLauncher().getWorkspace()
                    .removeShortcuts(cutDTO.getComponentName(), cutDTO.getCellX(),
                            cutDTO.getCellY(), cutDTO.getScreenNumber());

            Message msg = new Message();
            msg.obj = cutDTO.getAppName();
            msg.what = CLEANUP_UPDATE_INFORMATION;
            // Item i's progress text is posted i*10 ms out, so the dialog shows the names one
            // after another.
            pBarHandler.sendMessageDelayed(msg, i * 10);
            // timeCount sums all the delays: 4 items give 0+10+20+30 = 60 ms, while the last item
            // goes at 30 ms. This puts UPDATE_END after every item message. With no items, UPDATE_END still goes
            // out at 10 ms and 100 ms.
            timeCount += i * 10;

            Message msg1 = new Message();
            msg1.obj = cutDTO.getComponentName();
            msg1.what = INTELLJ_CLEANUP_LISTVIEW;
            // The list view gets the same per-item delay, so the activity can drop each row in
            // step with its progress text.
            contextHandler.sendMessageDelayed(msg1, i * 10);
        }

        // The progress handler gets UPDATE_END 90 ms before the activity handler does, because the
        // delays are timeCount+10 and timeCount+100.
        pBarHandler.sendEmptyMessageDelayed(UPDATE_END, timeCount + 10);
        contextHandler.sendEmptyMessageDelayed(UPDATE_END,
                timeCount + 100);
    }

    @Override
    public void createButtomMenuBar(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.ic_intellj_clear_shortcut_options, menu);
    }
}
