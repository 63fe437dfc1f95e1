/*
 * Reads the wallpaper names from two string-array resources and keeps each name that has both a
 * full drawable and a _small thumbnail. The thumbnails appear in a Gallery, and its selection
 * drives the large preview. mImages and mThumbs are parallel, so one Gallery position indexes both
 * lists. When the set button is pressed, the selected drawable is written through WallpaperManager
 * to the screens that the wallpaper type and a system setting pick. The host activity is then
 * finished.
 */
package com.android.launcher2;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.common.LogMi;
import com.talletia.milauncher.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher's built-in wallpapers (R.array.wallpapers and R.array.extra_wallpapers, names of
 * drawables that each have a name_small thumbnail): the thumbnails in a strip, the chosen one
 * large, and a button that sets it as the wallpaper of the type's screen and closes the chooser.
 * Shown in the chooser's window or, where its layout holds no chooser, as a dialog.
 */
public class WallpaperChooserDialogFragment extends DialogFragment implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "WallpaperChooserDialogFragment";

    /**
     * These are parallel lists: index i holds the full image id and the thumbnail id of the same
     * wallpaper. addWallpapers appends to both lists or to neither.
     */
    private final ArrayList<Integer> mImages = new ArrayList<Integer>();
    private final ArrayList<Integer> mThumbs = new ArrayList<Integer>();
    /**
     * onClick reads this only when the button is pressed. A setWallpaperType call made any time
     * before then takes effect.
     */
    private int mWallpaperType = WallpaperChooser.WALLPAPER_TYPE_NORMAL;
    private Gallery mGallery;
    private ImageView mPreview;

    public static WallpaperChooserDialogFragment newInstance() {
        return new WallpaperChooserDialogFragment();
    }

    public void setWallpaperType(int type) {
        mWallpaperType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are filled here, before onCreateView builds the adapter that reads mThumbs.
        // The main array goes first, so its wallpapers take the lower Gallery positions.
        addWallpapers(R.array.wallpapers);
        addWallpapers(R.array.extra_wallpapers);
    }

    private void addWallpapers(int list) {
        Resources res = getResources();
        String packageName = getActivity().getPackageName();
        for (String name : res.getStringArray(list)) {
            // getIdentifier returns 0 when no drawable has that name. A name missing either its
            // image or its _small thumbnail is therefore dropped from both lists.
            int image = res.getIdentifier(name, "drawable", packageName);
            int thumb = res.getIdentifier(name + "_small", "drawable", packageName);
            if (image != 0 && thumb != 0) {
                mImages.add(image);
                mThumbs.add(thumb);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_chooser, container, false);
        mPreview = (ImageView) view.findViewById(R.id.wallpaper);
        mGallery = (Gallery) view.findViewById(R.id.gallery);
        // The adapter counts mThumbs, so Gallery positions cover the same indices as mImages.
        mGallery.setAdapter(new ThumbAdapter(inflater));
        mGallery.setOnItemSelectedListener(this);
        view.findViewById(R.id.set).setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the Gallery and, because the lists are parallel, it picks the full
        // image of the selected thumbnail.
        mPreview.setImageResource(mImages.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Sets the chosen wallpaper: the lock screen's for the lock-screen type, else the home
     * screen's, and the lock screen's too when the wallpaper panel chose both.
     */
    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // A lock-screen type gives FLAG_LOCK alone. Any other type starts from FLAG_SYSTEM, and
        // when the system setting key_wallpaper_for_both reads "1" it becomes FLAG_SYSTEM |
        // FLAG_LOCK.
        int which = mWallpaperType == WallpaperChooser.WALLPAPER_TYPE_LOCKSCREEN
                ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
        if (which == WallpaperManager.FLAG_SYSTEM && "1".equals(Settings.System.getString(
                activity.getContentResolver(), "key_wallpaper_for_both"))) {
            which |= WallpaperManager.FLAG_LOCK;
        }
        try {
            // A null crop hint uses the whole image, and true allows backup. The stream is the raw
            // full drawable of the Gallery's current selection.
            WallpaperManager.getInstance(activity).setStream(getResources().openRawResource(
                    mImages.get(mGallery.getSelectedItemPosition())), null, true, which);
            // RESULT_OK is set only when the write succeeds. After an IOException the error is
            // logged, and the activity still finishes below without this result being set.
            activity.setResult(Activity.RESULT_OK);
        } catch (IOException e) {
            LogMi.e(TAG, "cannot set the wallpaper", e);
        }
        activity.finish();
    }

    /**
     * Supplies the Gallery with one ImageView per thumbnail. Each item id is just its position.
     */
    private class ThumbAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        ThumbAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return mThumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return mThumbs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is already an ImageView from wallpaper_item, so only its image
            // resource is replaced.
            ImageView view = (ImageView) (convertView != null ? convertView
                    : mInflater.inflate(R.layout.wallpaper_item, parent, false));
            view.setImageResource(mThumbs.get(position));
            return view;
        }
    }
}
