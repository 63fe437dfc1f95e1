/*
 * Base for the cleanup screen's strategies. It defines the message codes exchanged with the
 * activity's handler, the abstract hooks for parsing, row drawing, menu building and the cleanup
 * itself, and shared dialog and menu helpers. showCleanUpProgressDialog asks for confirmation,
 * then opens a spinner dialog and calls doCleanUpWork with the chosen items. Progress text and the
 * end or cancel of the work reach the spinner through pBarHandler, while row updates go to the
 * activity through contextHandler.
 */
package com.talletia.intellj.cleanup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.LogMi;
import com.talletia.intellj.datatype.CommonListItem;
import com.talletia.milauncher.R;

import java.util.List;

/**
 * 智能管家对应于不同的功能处理的抽象策略类
 * 
 */
public abstract class IntelljStrategy {

    /**
     * 表示应用卸载更新结束的状态标识
     */
    static final int UPDATE_END = 556;

    /**
     * 表示应用信息更新取消的状态标识
     */
    static final int UPDATE_CANCEL = 557;

    /**
     * 表示快捷方式清理更新信息的状态标识
     */
    static final int CLEANUP_UPDATE_INFORMATION = 555;

    /**
     * 表示快捷方式清理列表更新完成的状态标识
     */
    static final int INTELLJ_CLEANUP_LISTVIEW = 559;

    /**
     * 表示应用卸载更新信息的状态标识
     */
    static final int UNISTALL_UPDATE_INFORMATION = 558;

    /**
     * 应用卸载成功
     */
    static final int INTELLJ_UNINSTALL_SUCCESS = 600;

    /**
     * 应用卸载失败
     */
    static final int INTELLJ_UNINSTALL_FAILURE = 601;

    /**
     * 隐藏应用列表
     */
    static final int INTELLJ_HIDE_FOLDER_LISTVIEW = 602;

    /**
     * 内置应用
     */
    static final int INTELLJ_BUILD_IN_APP = 603;

    protected final String TAG = "IntelljStrategy";

    /**
     * 标示每一个列表项的UI资源，不仅仅是图标，还包括相应的内容等
     */
    protected LayoutInflater inflator;

    /**
     * 应用上下文对象
     */
    protected Activity context;

    /**
     * 快捷方式列表点击后弹出的对话框中的等待滚动图标，只是智能管家的一个附属品，并非核心功能
     */
    protected ProgressDialog pBar;

    /**
     * Drives the spinner dialog and reads pBar, so its messages must arrive only after the confirm
     * button in showCleanUpProgressDialog has created pBar. For the two information codes, msg.obj
     * fills the text placeholder.
     */
    protected Handler pBarHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 刷新进度条弹出框中信息
                case CLEANUP_UPDATE_INFORMATION:
                    LogMi.i(TAG, "handleMessage__pBar:" + pBar + "__msg:" + msg);
                    pBar.setMessage(context.getString(R.string.ic_deleteing_shortcut, msg.obj));
                    break;
                case UNISTALL_UPDATE_INFORMATION:
                    LogMi.i(TAG, "handleMessage__pBar:" + pBar + "__msg: " + msg);
                    pBar.setMessage(context.getString(R.string.ic_uninstalling_shortcut, msg.obj));
                    break;
                case UPDATE_CANCEL:
                    // Pending text updates are dropped first so none arrives after the dialog is
                    // cancelled.
                    removeMessages(CLEANUP_UPDATE_INFORMATION);
                    removeMessages(UNISTALL_UPDATE_INFORMATION);
                    pBar.cancel();
                    break;
                case UPDATE_END:
                    pBar.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 与具体智能策略交互的通道
     */
    protected Handler contextHandler;

    /**
     * 抽象函数，用于异步清理后的回调中，由具体的智能管家策略实现不同的清理操作
     * 
     * @param selectItems
     */
    public abstract void doCleanUpWork(List<CommonListItem> selectItems);

    /**
     * 由具体的策略实现不同的数据解析方法
     * 
     * @param bundle
     * @param items
     */
    public abstract void parseListDatas(Bundle bundle, List<CommonListItem> items);

    /**
     * 由具体的策略实现计算结果列表的数据设定
     * 
     * @param listItem
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    protected abstract View updateView(CommonListItem listItem, int position, View convertView, ViewGroup parent);

    /**
     * 由具体的策略实现底部MenItem上的操作
     * 
     * @param mi
     * @param menu
     */
    public abstract void createButtomMenuBar(MenuInflater mi, Menu menu);

    /**
     * 由具体的策略实现MenuItem的响应处理
     * 
     * @param menuItemId
     * @param selectItems
     */
    public abstract void handleMenuClick(int menuItemId, Object selectItems);

    /**
     * Keeps the activity as context, prepares an inflater for row and menu views, and stores the
     * activity's handler for result messages.
     */
    public IntelljStrategy(Activity context, Handler handler) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.contextHandler = handler;
    }

    /**
     * 更新列表中每一个item的View中的数据和处理事件
     * 
     * @param listItem
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View updateViewInfo(CommonListItem listItem, int position, View convertView, ViewGroup parent) {
        // Public entry that forwards to the subclass's protected updateView.
        return updateView(listItem, position, convertView, parent);
    }

    /**
     * 显示清理对话框
     * 
     * @param cleanItems 所有需要被清理的快捷方式的列表
     */
    public void showCleanUpProgressDialog(final List<CommonListItem> cleanItems) {

        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View view = inflater.inflate(R.layout.ic_clean_layout, null);

        dialog = builder
                .setIcon(R.drawable.ic_intellj)
                .setTitle(R.string.ic_delete_shortcut)
                .setView(view)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new spinner is made on each confirmation and replaces any earlier
                        // pBar.
                        pBar = new ProgressDialog(context);
                        pBar.setTitle(R.string.ic_delete_shortcut);
                        pBar.setMessage(context.getString(R.string.ic_deleteing_shortcut));
                        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.ic_img_progress));
                        pBar.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        pBar.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel is sent to both handlers. This one closes the
                                        // spinner and drops text updates; the activity's handler
                                        // drops queued row updates.
                                        pBarHandler.sendEmptyMessage(UPDATE_CANCEL);
                                        contextHandler.sendEmptyMessage(UPDATE_CANCEL);
                                    }
                                });
                        pBar.setCanceledOnTouchOutside(false);
                        // Shown before doCleanUpWork starts, so progress messages posted by the
                        // work find pBar already set.
                        pBar.show();
                        // 处理禁用快捷方式的操作
                        doCleanUpWork(cleanItems);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        // Only the two buttons close the confirmation. The negative one does nothing beyond the
        // dialog's default dismissal.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * MenuBar图标的配置和点击响应的设定，该函数为protected可被其他子类调用
     * 
     * @param menuItem
     * @param l
     */
    protected void bindMenuAndLayout(MenuItem menuItem, View.OnClickListener l) {
        // Replaces the menu item's default look with a custom view that shows the item's title and
        // icon. Clicks on this view go to l.
        final View view = inflator.inflate(R.layout.ic_txt_btn_actionbar, null);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(menuItem.getTitle());

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        iconView.setImageDrawable(menuItem.getIcon());

        view.setOnClickListener(l);

        menuItem.setActionView(view);
        menuItem.setVisible(true);
    }

}
