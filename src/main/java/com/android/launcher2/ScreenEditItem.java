/*
 * Represents one screen thumbnail tile in the screen-editing grid and turns taps on its parts into
 * workspace edits. setScreenClickListener must run first: it looks up the child views, points
 * their click listeners at this tile and applies themed drawables. onClick reads the tile's
 * ItemInfo tag, whose id is the screen index. It then deletes, opens, adds or marks that screen as
 * default through the Launcher's Workspace and ScreenEdit, and reports delete, open, add and
 * long-press events to the registered listener. After a delete, removeScreenItem and
 * updateScreenEditLayout slide the later tiles back one cell so their ids stay equal to their grid
 * positions.
 */
package com.android.launcher2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.LogMi;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class ScreenEditItem extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener,View.OnTouchListener
{
    public static final int SCREEN_MAXNUM = 9;// 最大屏幕数
    /**
     * Column count of the tile grid: position p sits at column p % 3 and row p / 3, so position 4
     * is cell (1, 1).
     */
    private static int CELL_COUNT_X = 3;
    /**
     * Event ids passed to onItemLayoutEventListener.onItemEvent.
     */
    public static final int CLICKED_DEL = 1;
    public static final int CLICKED_CONTENT = 2;
    public static final int CLICKED_ADD = 3;
    public static final int LONG_CLICKED = 4;

    private ImageButton mAdd_btn;
    private ImageButton item_del;
    private ImageView item_content;
    private ImageView item_bg;
    private boolean mIsCurrent;
    public int screenId;
    private ScreenEdit mScreenEdit;
    private Context mContext;
    private onItemLayoutEventListener mItemEventListenner;
    /**
     * Scratch lists filled during a delete, where updateItems[k] is moved into the layout slot
     * held in itemsLayoutParams[k].
     */
    private ArrayList<CellLayout.LayoutParams> itemsLayoutParams = new ArrayList<CellLayout.LayoutParams>();
    private ImageButton item_set;
    private ArrayList<ScreenEditItem> updateItems = new ArrayList<ScreenEditItem>();
    private static final String TAG = "ScreenEditItem";
    private boolean isDefaultScreenItem;

    public ScreenEditItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Children are not forced to draw from cached bitmaps, while this view's own drawing cache
        // stays enabled.
        setAlwaysDrawnWithCacheEnabled(false);
        mContext = context;
        setDrawingCacheEnabled(true);
    }

    public ScreenEditItem(Context context, AttributeSet attrs)
    {
        this(context, attrs ,0);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves touch handling to the click and long-click listeners.
        return false;
    }

    public boolean isCurrent()
    {
        return mIsCurrent;
    }
    
    public boolean isDefaultScreenItem()
    {
        return isDefaultScreenItem;
    }

    @Override
    public void onClick(View v)
    {
        if (mItemEventListenner == null)
        {
            LogMi.e(TAG, "mItemEventListenner == null");
            return;
        }
        final Launcher launcher = LauncherApplication.getLauncher();
        final Workspace workspace = launcher.getWorkspace();
        // The screen index is read from the tag on every click because deletions renumber the
        // tiles.
        ItemInfo info = (ItemInfo) this.getTag();
        screenId = (int)info.id;
        if (v == item_del)
        {
            // Delete is refused when only one workspace screen is left.
            if (workspace.getChildCount() > 1)// 至少需要保留一个
            {
                CellLayout child = (CellLayout)workspace.getChildAt(screenId);
                if (child != null)
                {
                    ShortcutAndWidgetContainer items = child.getShortcutsAndWidgets();
                    // A screen holding shortcuts or widgets asks for confirmation, while an empty
                    // one is removed at once; either way the preview is refreshed after removal.
                    if(items.getChildCount() > 0)
                    {
                        // 弹出dialog确定是否删除
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle(getResources().getString(R.string.title_dialog_screen_edit));
                        alertDialog.setMessage(getResources().getString(R.string.message_delete_desktop_screen));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        removeScreenItem(screenId);
                                        launcher.getScreenEdit().showPreviewScreen(false);
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    }
                                });
                        alertDialog.show();
                    }
                    else
                    {
                        removeScreenItem(this.screenId);
                        launcher.getScreenEdit().showPreviewScreen(false);
                    }
                }
            }
            else
            {
                Toast.makeText(this.getContext(),
                        R.string.message_cannot_delete_desktop_screen, Toast.LENGTH_LONG)
                        .show();
            }
            // The listener hears CLICKED_DEL right away, whether the screen was removed, the
            // dialog is still open or the toast was shown.
            mItemEventListenner.onItemEvent(this, CLICKED_DEL);
        }
        else if (v == item_content || v == item_bg)// 跳转到预览界面
        {
            // Leaves edit mode on this tile's screen.
            launcher.getScreenEdit().hideScreenEdit(this.screenId);
            mItemEventListenner.onItemEvent(this, CLICKED_CONTENT);
        }
        else if (v == mAdd_btn)// 增加屏幕
        {
            // Adding is refused once the workspace has 9 screens, so a workspace with 8 can still
            // take one more.
            if (workspace.getChildCount() >= SCREEN_MAXNUM)// 最大不能超过SCREEN_MAXNUM屏幕
            {
                Toast t = Toast.makeText(this.getContext(),
                        R.string.message_cannot_add_desktop_screen, Toast.LENGTH_SHORT);
                t.show();
            }
            else
            {
                // 控制Add button的显示
                launcher.getScreenEdit().addScreenItem();
                workspace.addScreen(screenId);
                workspace.requestLayout();
                mItemEventListenner.onItemEvent(this, CLICKED_ADD);
            }
        }
        else if(v == item_set)
        {
            launcher.getScreenEdit().modifyDefaultScreen(screenId);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        LogMi.i(TAG, "enter onLongClick......");
        // Reports LONG_CLICKED and returns true, which consumes the long press so no click follows
        // it.
        mItemEventListenner.onItemEvent(this, LONG_CLICKED);
        return true;
    }

    public void setEventListener(onItemLayoutEventListener listener)
    {
        this.mItemEventListenner = listener;
    }

    public interface onItemLayoutEventListener
    {
        void onItemEvent(View sender, int eventId);
    }

    /**
     * Removes screen id from the workspace and this tile from the grid, then slides later tiles
     * back. This tile's own params go first into itemsLayoutParams so the next tile takes over its
     * cell. Nothing is removed when the tile is not attached two levels below a CellLayout.
     */
    private void removeScreenItem(int id)
    {
        itemsLayoutParams.clear();
        updateItems.clear();
        CellLayout.LayoutParams lparams = (CellLayout.LayoutParams) this.getLayoutParams();
        itemsLayoutParams.add(lparams);
        if (this.getParent() == null || this.getParent().getParent() == null)
        {
            return;
        }
        Workspace workspace = LauncherApplication.getLauncher().getWorkspace();
        CellLayout cell = (CellLayout) this.getParent().getParent();
        workspace.removeScreen(id);
        cell.removeView(this);
        updateScreenEditLayout(cell, id);
        // When a delete leaves exactly 8 screens, the add button is placed at the position equal
        // to the new count, 8.
        if (workspace.getChildCount() == SCREEN_MAXNUM - 1)
        {
            LayoutInflater li = (LayoutInflater) this.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            mScreenEdit.addButtonScreen(li, workspace.getChildCount());
        }
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled)
    {
        // Besides enabling each child's cache, builds it immediately with auto-scaling.
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            view.buildDrawingCache(true);
        }
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled)
    {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    public void setCurrent(boolean isCurrent)
    {
        this.mIsCurrent = isCurrent;
        // item_bg is found only in setupViews, so setScreenClickListener must have run before
        // this; the selected state marks the current screen.
        item_bg.setSelected(this.mIsCurrent);
    }
    
    public void setDefaultScreen(boolean isDefault)
    {
        this.isDefaultScreenItem = isDefault;
        // The flag is stored even when item_set has not been looked up yet.
        if(item_set != null)
        {
            item_set.setSelected(this.isDefaultScreenItem);
        }
    }

    public void setScreenClickListener(ScreenEdit screenDraw)
    {
        mScreenEdit = screenDraw;
        // The views are wired only after mScreenEdit is stored, so a click always finds it set.
        setupViews();
    }

    private void setupViews()
    {
        item_content = (ImageView) this.findViewById(R.id.item_content);
        item_del = (ImageButton) this.findViewById(R.id.item_del);
        item_bg = (ImageView) this.findViewById(R.id.item_bg);
        item_set = (ImageButton) this.findViewById(R.id.item_set);

        // Background and content both open the screen and react to a long press; the delete and
        // home buttons take only clicks.
        item_bg.setClickable(true);
        item_bg.setOnClickListener(this);
        item_bg.setOnLongClickListener(this);
        item_content.setClickable(true);
        item_content.setOnClickListener(this);
        item_content.setOnLongClickListener(this);
        item_del.setClickable(true);
        item_del.setOnClickListener(this);
        item_set.setClickable(true);
        item_set.setOnClickListener(this);
        installTheme();
    }

    private void installTheme()
    {
        // For each themed part (background, home button background and image, delete button),
        // ThemeUtils receives a string resource and a bundled drawable resource.
        ThemeUtils.setBackgroundDrawable(
                item_bg,
                R.string.screen_edit_bg,
                R.drawable.screen_edit_bg);
        ThemeUtils.setBackgroundDrawable(
                item_set,
                R.string.home_btn_bg,
                R.drawable.ic_home_bg);
        Drawable homeBtnScr = ThemeUtils.getDrawable(mContext,
                R.string.home_btn_src, R.drawable.ic_home_src);
        item_set.setImageDrawable(homeBtnScr);
        ThemeUtils.setBackgroundDrawable(item_del,
                R.string.del_btn_bg, R.drawable.ic_delete_screenedit);
    }

    public void setScreenEdit(ScreenEdit s) {
        mScreenEdit = s;
    }

    public void setAddView(ImageButton add) {
        mAdd_btn = add;
        // The add button reports to this tile, so its click adds a screen using this tile's
        // screenId.
        mAdd_btn.setOnClickListener(this);
    }

    /**
     * Walks positions id+1 through the container's child count, which has already dropped by one,
     * so the last tile is still reached. For example, deleting id 1 from tiles 0 to 3 leaves 3
     * children; pos 2 at cell (2,0) becomes id 1 at (1,0), and pos 3 at (0,1) becomes id 2 at
     * (2,0).
     */
    private void updateScreenEditLayout(CellLayout cell, int id)
    {
        ShortcutAndWidgetContainer child = cell.getShortcutsAndWidgets();
        int itemcount = child.getChildCount();
        int pos;
        for(pos = id+1; pos <= itemcount; pos++)
        {
            int i = pos%CELL_COUNT_X;
            int j = pos/CELL_COUNT_X;
            ScreenEditItem itemLayout = (ScreenEditItem)child.getChildAt(i, j);
            CellLayout.LayoutParams lparams = (CellLayout.LayoutParams)itemLayout.getLayoutParams();
            
            ItemInfo info = (ItemInfo) itemLayout.getTag();
            // Decrementing the id and recomputing cellX and cellY keeps each tag's id equal to its
            // grid position.
            info.id -- ;
            info.setCellX((int)info.id%CELL_COUNT_X);
            info.setCellY((int)info.id/CELL_COUNT_X);

            itemsLayoutParams.add(lparams);
            updateItems.add(itemLayout);
            // Tiles are detached in this pass and re-added in a second one, so a moved tile never
            // lands in a cell the loop still has to read.
            cell.removeView(itemLayout);
        }
        for(int k=0; k<updateItems.size(); k++)
        {
            CellLayout.LayoutParams layoutParams = itemsLayoutParams.get(k);
            ScreenEditItem editItem = updateItems.get(k);
            // Each tile takes the params of the slot before it: the first takes the deleted tile's
            // params, the next takes the first tile's old params, and so on. Its new id is passed
            // as the child id.
            cell.addViewToCellLayout(editItem, -1,
                    (int) (((ItemInfo) editItem.getTag()).id), layoutParams, true);
        }
    }
}
