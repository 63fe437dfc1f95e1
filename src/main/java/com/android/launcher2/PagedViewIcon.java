/*
 * Shows one launcher app icon as a TextView whose top compound drawable is the icon bitmap. An
 * apply method fills it from an ApplicationInfo, a ResolveInfo or resource ids, then sets the
 * themed text color, shadow, typeface and size. Its alpha follows the pressed state, an optional
 * press lock, the checked state and the display mode set through setDisplayMode. onDraw can paint
 * a highlight rectangle under the normal text and icon; when the tag is an ApplicationInfo it then
 * adds a corner flag chosen by the display mode and an optional wallpaper check flag. setChecked
 * and setDisplayMode can swap in the edit background, then write the saved top padding back.
 */
package com.android.launcher2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;
import android.widget.TextView;

import com.common.LocalConfigHelper;
import com.common.LogMi;
import com.talletia.milauncher.MiFavorFlags;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

/**
 * An icon on a PagedView, specifically for items in the launcher's paged view (with compound
 * drawables on the top).
 */
public class PagedViewIcon extends TextView implements Checkable, IHighLightIcon {
    private static final String TAG = "PagedViewIcon";
    /** A simple callback interface to allow a PagedViewIcon to notify when it has been pressed */
    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    /**
     * Alpha applied while pressed, so the icon dims to 40% opacity.
     */
    private static final float PRESS_ALPHA = 0.4f;

    private Bitmap mIcon;
    private PressedCallback mPressedCallback;
    /**
     * When true, a released icon no longer gets the checked alpha in drawableStateChanged and is
     * forced to 1 instead; set by lockDrawableState, cleared by resetDrawableState.
     */
    private boolean mLockDrawableState = false;
    private Drawable mUninstallDrawable;
    private Drawable mNewInstallDrawable;
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable;
    private boolean mIsChecked;
    private ObjectAnimator mCheckedAlphaAnimator;
    /**
     * Alpha for a checked icon outside folder edit mode; stays 1, so checking causes no fade,
     * unless the configured fade alpha is positive.
     */
    private float mCheckedAlpha = 1.0f;
    private int mCheckedFadeInDuration;
    private int mCheckedFadeOutDuration;
    /**
     * Defaults to STATUS_NORMAL, where onDraw shows the new-install flag and no edit background is set.
     */
    private int mDisplayMode = MiFavorFlags.STATUS_NORMAL;
    /**
     * Top padding read from the style, kept so it can be written back after a background change;
     * -1 if the attribute is absent.
     */
    private int mCurrentPaddingTop;
    /**
     * Set by setupHighLightState; while true, onDraw paints the rounded highlight rectangle behind
     * the content.
     */
    private boolean mHighLightState = false;
    private Context mContext;
    //extra tag
    private String mExtraTag = null;
    /**
     * When true, onDraw adds the check or uncheck flag at the icon's lower right, whatever the
     * display mode.
     */
    private boolean mIsWallPaperBothIcon = false;
    private boolean mIsWallPaperBothIconChecked = false;

    public void setExtraTag(String extraTag) {
        this.mExtraTag = extraTag;
    }

    public String getExtraTag() {
        return mExtraTag;
    }

    public void setWallPaperBothIocn(boolean isWallPaperBothIcon) {
        mIsWallPaperBothIcon = isWallPaperBothIcon;
    }

    public boolean isWallPaperBothIcon() {
        return mIsWallPaperBothIcon;
    }

    public void setWallPaperBothIconChecked(boolean checked) {
        mIsWallPaperBothIconChecked = checked;
        // Redraws so onDraw picks the matching flag drawable.
        this.invalidate();
    }

    public boolean isWallPaperBothIconChecked() {
        return mIsWallPaperBothIconChecked;
    }

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the theme and resource lookups done later by the apply methods and during
        // drawing.
        mContext = context;
        // Attributes are read by index within the PagedViewIcon styleable: 0 to 3 are the
        // uninstall, new-install, checked and unchecked flags, and 15 is the top padding.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedViewIcon, defStyle, 0);
        mUninstallDrawable = a.getDrawable(0);
        mNewInstallDrawable = a.getDrawable(1);
        mCheckedDrawable = a.getDrawable(2);
        mUnCheckedDrawable = a.getDrawable(3);
        mPaddingTop = a.getDimensionPixelSize(15, -1);
        mCurrentPaddingTop = mPaddingTop;
        a.recycle();
        Resources r = context.getResources();
        int nCheckedIconAlpha = r.getInteger(R.integer.config_dragAppsCustomizeIconFadeAlpha);
        // The config value is on a 0..256 scale, e.g. 128 gives 128 / 256 = 0.5; zero or less
        // leaves mCheckedAlpha at 1 and both fade durations at 0.
        if (nCheckedIconAlpha > 0) {
            mCheckedAlpha = r.getInteger(R.integer.config_dragAppsCustomizeIconFadeAlpha) / 256.0f;
            mCheckedFadeInDuration =
                    r.getInteger(R.integer.config_dragAppsCustomizeIconFadeInDuration);
            mCheckedFadeOutDuration =
                    r.getInteger(R.integer.config_dragAppsCustomizeIconFadeOutDuration);
        }
        // A size set here is replaced by setupTextColor, which every apply method calls.
        if (LocalConfigHelper.getMainmenuIconTextsizeEnable()) {
            float mainmenuIconTextsize = LocalConfigHelper.getMainmenuIconTextsize();
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainmenuIconTextsize);
        }
    }

    public void applyFromApplicationInfo(ApplicationInfo info, boolean scaleUp,
            PressedCallback cb) {
        // The ApplicationInfo also becomes the tag, which onDraw and setChecked read for isNew,
        // flags and isHide.
        mIcon = info.iconBitmap;
        mPressedCallback = cb;
        setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(mIcon), null, null);
        setText(info.title);
        setupTextColor();
        setTag(info);
    }

    /**
     * Themes the label color, shadow and typeface, then sets the themed text size in pixels,
     * falling back to the workspace icon dimension.
     */
    private void setupTextColor() {
        ThemeUtils.setTextColor(this, R.string.mainmenu_icon_textcolor,
                R.color.mainmenu_icon_text_color);
        ThemeUtils.setShadowLayer(this, R.string.mainmenu_icon_textcolor_shadow,
                R.color.mainmenu_icon_text_shadow_color);
        ThemeUtils.setTypeface(mContext, this);
        float iconTextSize = ThemeUtils.getDimension(mContext, R.string.mainmenu_icon_text_size,
                R.dimen.workspace_icon_text_size);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
    }

    /**
     * Builds the bitmap from the cache's full-resolution icon; unlike applyFromApplicationInfo it
     * sets neither the tag nor the pressed callback, so onDraw draws no flags unless a tag is set
     * elsewhere.
     */
    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, IconCache cache) {
        mIcon = Utilities.createIconBitmap(cache.getFullResIcon(info), mContext);
        setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(mIcon), null, null);
        setText(info.loadLabel(pm));
        setupTextColor();
    }

    /**
     * Takes a resource id for the icon and a string resource id for the label instead of a
     * ResolveInfo.
     */
    public void applyFromResolveInfo(int parameterResourceId, int id, IconCache cache) {
        mIcon = Utilities.createIconBitmap(cache.getFullResIcon(getResources(),
                parameterResourceId), mContext);
        setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(mIcon), null, null);
        setText(getResources().getString(id));
        setupTextColor();
    }

    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, IconCache cache,
            String pre) {
        mIcon = Utilities.createIconBitmap(cache.getFullResIcon(info), mContext);
        setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(mIcon), null, null);
        // The prefix goes directly before the label with no separator, e.g. "* " and "Clock" give
        // "* Clock".
        setText(pre + info.loadLabel(pm));
        setupTextColor();
    }

    public void lockDrawableState() {
        mLockDrawableState = true;
    }

    public void resetDrawableState() {
        mLockDrawableState = false;
        // Posting defers refreshDrawableState to the view's message queue, so drawableStateChanged
        // reruns later with the lock cleared and applies the unpressed alpha rule.
        post(new Runnable() {
            @Override
            public void run() {
                refreshDrawableState();
            }
        });
    }
        
    @Override
    protected void drawableStateChanged() {
        // We keep in the pressed state until resetDrawableState() is called to reset the press
        // feedback
        super.drawableStateChanged();

        // Each pressed state change dims the icon and notifies the callback, if one is set.
        if (isPressed()) {
            setAlpha(PRESS_ALPHA);
            if (mPressedCallback != null) {
                mPressedCallback.iconPressed(this);
            }
        } else if (!mLockDrawableState) {
            // Example: a checked icon with mCheckedAlpha 0.5 gets 0.5, an unchecked one gets 1.
            float finalAlpha = mIsChecked ? mCheckedAlpha : 1f;
            // In STATUS_FOLDER_EDIT the icon alpha is always 1.0f
            if (mDisplayMode == MiFavorFlags.STATUS_FOLDER_EDIT) {
                finalAlpha = 1f;
            }
            setAlpha(finalAlpha);
        } else {
            // In this case, the press feedback has been locked and we just need to ensure that
            // the state is properly reset at the time of reset, so we just set the alpha back to
            // 1 to ensure that the image is not pressed
            setAlpha(1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The highlight is painted first so the text and icon from super.onDraw sit over it, and
        // flags are drawn last, on top.
        drawFocusBackground(canvas);
        super.onDraw(canvas);
        Object tag = getTag();
        if (tag instanceof ApplicationInfo) {
            ApplicationInfo info = (ApplicationInfo) tag;
            if (mDisplayMode == MiFavorFlags.STATUS_NORMAL) {
                if (info.isNew) {
                    drawFlag(mNewInstallDrawable, canvas);
                }
            } else if (mDisplayMode == MiFavorFlags.STATUS_EDIT) {
                LogMi.e(TAG, "dbg ____ondraw_info.flags=" + info.flags);
                // Bit 1 of the item flags decides whether the uninstall flag appears in edit mode.
                if ((info.flags & 1) > 0) {
                    drawFlag(mUninstallDrawable, canvas);
                }
            } else if (mDisplayMode == MiFavorFlags.STATUS_FOLDER_EDIT) {
                // Here the checked state shows only as a flag, since drawableStateChanged keeps
                // alpha at 1 in this mode.
                if (mIsChecked) {
                    drawFlag(mCheckedDrawable, canvas);
                } else {
                    drawFlag(mUnCheckedDrawable, canvas);
                }
            }
            if (mIsWallPaperBothIcon) {
                if (mIsWallPaperBothIconChecked) {
                    drawWallpaperBothFlag(mCheckedDrawable, canvas);
                } else {
                    drawWallpaperBothFlag(mUnCheckedDrawable, canvas);
                }
            }
        }
    }

    private void drawFocusBackground(Canvas canvas) {
        if (mHighLightState) {
            // Covers the whole view with the themed color, using the same corner radius on both
            // axes.
            RectF r = new RectF(0, 0, getWidth(), getHeight());
            Paint paint = new Paint();
            int color = mContext.getResources().getColor(R.color.high_light_bg);
            paint.setColor(color);
            float rx = mContext.getResources().getDimensionPixelSize(
                    R.dimen.high_light_bg_radius);
            canvas.drawRoundRect(r, rx, rx, paint);
            LogMi.e(TAG, "dbg ____drawFocusBackground__ rect=" + r);
        }
    }

    private void drawWallpaperBothFlag(Drawable d, Canvas canvas) {
        if (d != null) {
            final int drawableHeight = d.getIntrinsicHeight();
            // Index 1 is the top compound drawable, the icon bitmap set by the apply methods.
            Drawable iconDrawable = getCompoundDrawables()[1];
            // Centers the flag vertically on the icon's bottom edge: an icon of 96 px and a flag
            // of 40 px give y = 96 - 20 = 76, so the flag spans 76 to 116.
            int y = iconDrawable.getIntrinsicHeight() - d.getIntrinsicHeight() / 2;
            final int offset = getScrollX();
            final int realViewWidth = getCompoundPaddingLeft() + getWidth();
            // The flag's right edge meets the view width plus scroll and left compound padding;
            // with scroll 0, padding 0, width 100 and flag width 40, x = 60.
            int x = offset + realViewWidth - d.getIntrinsicWidth();
            LogMi.e(TAG, "dbg ____drawFlag__offset=" + offset + "  compoundPaddingLeft="
                    + getCompoundPaddingLeft() + " y=" + y);
            LogMi.e(TAG, "dbg ____drawFlag__x=" + x + "  width=" + d.getIntrinsicWidth() + " w="
                    + getWidth());
            d.setBounds(x, y, x + d.getIntrinsicWidth(),
                    y + drawableHeight);
            d.draw(canvas);
        }
    }

    private void drawFlag(Drawable d, Canvas canvas) {
        if (d != null) {
            final int drawableHeight = d.getIntrinsicHeight();
            // These flags sit at the top of the view.
            int y = 0;
            final int offset = getScrollX();
            final int realViewWidth = getCompoundPaddingLeft() + getWidth();
            // Same right alignment as drawWallpaperBothFlag, pulled in by a quarter of the flag
            // width using integer division: width 100 and flag 40 give x = 100 - 40 - 10 = 50, so
            // the flag spans 50 to 90.
            int x = offset + realViewWidth - d.getIntrinsicWidth()
                    - d.getIntrinsicWidth() / 4;
            LogMi.e(TAG, "dbg ____drawFlag__offset=" + offset + "  compoundPaddingLeft="
                    + getCompoundPaddingLeft() + " y=" + y);
            LogMi.e(TAG, "dbg ____drawFlag__x=" + x + "  width=" + d.getIntrinsicWidth() + " w="
                    + getWidth());
            d.setBounds(x, y, x + d.getIntrinsicWidth(),
                    y + drawableHeight);
            d.draw(canvas);
        }
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * Does nothing if the state is unchanged; in STATUS_FOLDER_EDIT only a redraw happens, since
     * onDraw shows the check flag and alpha stays 1.
     */
    public void setChecked(boolean checked, boolean animate) {
        // In folder edit mode only the state and a redraw change; other modes also set the
        // background and alpha.
        if (mIsChecked != checked) {
            mIsChecked = checked;
            if (mDisplayMode != MiFavorFlags.STATUS_FOLDER_EDIT) {
                // Outside STATUS_FOLDER_EDIT the tag must be an ApplicationInfo, else the cast or isHide
                // fails.
                ApplicationInfo info = (ApplicationInfo) getTag();
                float finalAlpha = mIsChecked ? mCheckedAlpha : 1f;
                int duration = mIsChecked ? mCheckedFadeInDuration : mCheckedFadeOutDuration;
                // STATUS_NORMAL keeps its current background; other modes pick the hidden or the edit
                // background.
                if (info.isHide && mDisplayMode != MiFavorFlags.STATUS_NORMAL) {
                    setBackgroundResource(R.drawable.high_light_bg);
                    // when setBackground then paddingtop will be 0
                    mPaddingTop = mCurrentPaddingTop;
                } else if (!info.isHide && mDisplayMode != MiFavorFlags.STATUS_NORMAL) {
                    ThemeUtils.setBackgroundDrawable(this, R.string.apps_icon_edit_bg,
                            R.drawable.edit_line_bg);
                    // when setBackground then paddingtop will be 0
                    mPaddingTop = mCurrentPaddingTop;
                }
                LogMi.e(TAG, "dbg __setChecked_____mIsChecked=" + mIsChecked + "___alpha="
                        + finalAlpha);

                // Cancelling first stops an earlier fade from overwriting the new target alpha.
                if (mCheckedAlphaAnimator != null) {
                    mCheckedAlphaAnimator.cancel();
                }
                if (animate) {
                    // Starts from the current alpha, so a fade cut off midway continues from where
                    // it stopped; checking uses the fade-in duration and unchecking the fade-out
                    // one.
                    mCheckedAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha",
                            getAlpha(), finalAlpha);
                    mCheckedAlphaAnimator.setDuration(duration);
                    mCheckedAlphaAnimator.start();
                } else {
                    setAlpha(finalAlpha);
                }
            }
            // Redraws so onDraw shows the matching check flag.
            invalidate();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The one-argument form from Checkable always animates.
        setChecked(checked, true);
    }

    @Override
    public void toggle() {
        setChecked(!mIsChecked);
    }

    public void setDisplayMode(int displayMode) {
        LogMi.e(TAG, "dbg __setDisplayMode_111_mDisplayMode=" + mDisplayMode);
        // An unchanged mode is skipped, so the background is not set again.
        if (mDisplayMode != displayMode) {
            setDisplayModeHelper(displayMode);
        }
    }

    private void setDisplayModeHelper(int displayMode) {
        mDisplayMode = displayMode;
        LogMi.e(TAG, "dbg __setDisplayMode__mDisplayMode=" + mDisplayMode);
        // STATUS_NORMAL and STATUS_CLASSIFY_PREVIEW show no background; every other mode gets the
        // themed edit background.
        if (mDisplayMode != MiFavorFlags.STATUS_NORMAL
                && mDisplayMode != MiFavorFlags.STATUS_CLASSIFY_PREVIEW) {
            ThemeUtils.setBackgroundDrawable(this, R.string.apps_icon_edit_bg,
                    R.drawable.edit_line_bg);
            // when setBackground then paddingtop will be 0
            mPaddingTop = mCurrentPaddingTop;
        } else {
            // Removes any edit background left from an earlier mode.
            setBackgroundDrawable(null);
        }
    }

    @Override
    public void setupHighLightState(boolean highLight) {
        LogMi.i(TAG, "dbg ____drawFocusBackground__ setupHighLightState focus="
                + highLight);
        mHighLightState = highLight;
        // Invalidating makes onDraw run drawFocusBackground with the new state.
        invalidate();
        LogMi.i(TAG, "dbg ____drawFocusBackground__222 mHighLightState=" + mHighLightState
                + "__this=" + this);
    }
}
