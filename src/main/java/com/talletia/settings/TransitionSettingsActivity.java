/*
 * Lets the user pick a workspace transition effect from a list, preview it, and save it. onCreate
 * loads icon and name pairs from resource arrays into mItemValues, which the inner adapter
 * renders, and seeds index from the stored effect type. A row click updates index, refreshes the
 * check marks and asks the TransitionSettingsAnimation view to play a preview over a snapshot of
 * the list. The action-bar select item writes index back through LocalConfigHelper and pushes it
 * to the running Launcher.
 */
package com.talletia.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherApplication;
import com.common.LocalConfigHelper;
import com.talletia.milauncher.R;

import java.util.ArrayList;

public class TransitionSettingsActivity extends Activity {
    public static final String TAG = "TransitionSettingsActivity";
    private TransitionSettingsAnimation mTransitionSettingsAnimation;
    private TransitionSettingsItemAdapter mAdapter;
    private ListView listView;
    private ArrayList<ItemValue> mItemValues = new ArrayList<ItemValue>();
    /**
     * Position of the checked row. The adapter's getView reads it, and select saves it as the
     * effect type, so list positions and stored effect types share one numbering.
     */
    private int index = 0;

    private class ItemValue {
        Drawable mIcon;
        String mName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_select);
        // init must run before the adapter is created so getCount sees the filled list. index
        // comes from the stored setting so the saved effect is checked when the screen opens.
        init(this);
        index = getCurrentTransitionIndex();
        mAdapter = new TransitionSettingsItemAdapter(this, index);
        listView = (ListView) findViewById(R.id.effect_list);
        listView.setLongClickable(false);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                performItemClick(v, position);
            }
        });
        mTransitionSettingsAnimation = (TransitionSettingsAnimation) findViewById(R.id.animation_layout);
        Launcher launcher = getLauncherShared();
        // setup has to happen before any row click, because startAnimation reaches back through
        // the activity to getAnimationView for the list snapshot. The launcher passed here may be
        // null.
        mTransitionSettingsAnimation.setup(this, launcher);
    }

    private void init(Context ctx) {
        Resources res = ctx.getResources();
        String[] names = res.getStringArray(R.array.transition_effect_names);
        TypedArray icons = res.obtainTypedArray(R.array.transition_icons_effect);

        // The loop length comes from the icon array, and names is indexed with the same i. The
        // name array therefore needs at least as many entries as the icon array, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, n = icons.length(); i < n; ++i) {
            ItemValue item = new ItemValue();
            item.mIcon = icons.getDrawable(i);
            item.mName = names[i];
            mItemValues.add(item);
        }
        // The drawables have already been pulled out, so the TypedArray can be returned to the
        // pool here.
        icons.recycle();
    }

    private class TransitionSettingsItemAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public TransitionSettingsItemAdapter(Context context, int index) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return mItemValues.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.transition_item_row, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.itemrowiamge);
            icon.setBackground(mItemValues.get(position).mIcon);
            TextView itemName = (TextView) convertView.findViewById(R.id.itemrowtext);
            itemName.setText(mItemValues.get(position).mName);
            CheckBox checkButton = (CheckBox) convertView.findViewById(R.id.itemrowcb);
            // Rows are recycled, so the check is cleared first; otherwise a reused view could keep
            // the check from another position.
            checkButton.setChecked(false);
            // The check follows the activity's index field, so after a click sets index and
            // notifies the adapter, only the clicked row is checked.
            if (index == position) {
                checkButton.setChecked(true);
            }

            return convertView;
        }
    }

    private Launcher getLauncherShared() {
        LauncherApplication application = (LauncherApplication) getApplication();
        return application.getLauncher();
    }

    private void performItemClick(View v, int position) {
        // index changes before the refresh so the redraw checks the new row; the preview snapshot
        // is taken afterwards inside startAnimation.
        index = position;
        mAdapter.notifyDataSetChanged();
        mTransitionSettingsAnimation.startAnimation(position);
    }

    public View getAnimationView() {

        return listView;
    }

    private void setWorkspaceTransEffect() {
        Launcher launcher = getLauncherShared();
        // The application's launcher can be null when no Launcher is running; then only the stored
        // setting changes.
        if (launcher != null) {
            launcher.setWorkspaceTransEffect(LocalConfigHelper.getEffectType(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ic_screen_animation_actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.screen_animation_select:
                // Saves the selection and then falls through to the unselect case, so both items
                // close the screen and report the event as handled.
                LocalConfigHelper.setEffectType(this, index);
                setWorkspaceTransEffect();
            case R.id.screen_animation_unselect:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private int getCurrentTransitionIndex() {
        return LocalConfigHelper.getEffectType(this);
    }

}
