/*
 * Plain holder for one theme: name, description, package, loaded thumbnail drawables, and the
 * names of preview drawables. ThemeManager fills the package-private fields directly.
 */
package com.talletia.theme.manager;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ThemeInfo
{
    String mThemeName = null;
    String mDescription = null;
    String mPackageName = null;

    /**
     * Holds drawable names, not drawables, for example preview0 and preview1.
     */
    ArrayList<String> mDetailDrawableNames = new ArrayList<String>();

    ArrayList<Drawable> mThumbnails = new ArrayList<Drawable>(3);

    public void addThumbnail(Drawable pic)
    {
        mThumbnails.add(pic);
    }

    public Drawable getThumbnail(int pos)
    {
        // Throws IndexOutOfBoundsException when pos is outside the number of thumbnails added.
        return mThumbnails.get(pos);
    }

    /**
     * Appends to the existing names rather than replacing them.
     */
    public void setPreViewDrawableNames(String [] drawableName)
    {
        for (String item : drawableName)
        {
            mDetailDrawableNames.add(item);
        }
    }
    public void addPreViewDrawableName(String drawableName)
    {
        mDetailDrawableNames.add(drawableName);
    }

    public ArrayList<String> getPreViewDrawableNames()
    {
        // Returns the live list, so changes by the caller show up in this object.
        return mDetailDrawableNames;
    }

    public void setThemeName(String themeNameStr)
    {
        mThemeName = themeNameStr;
    }

    public String getThemeName()
    {
        return mThemeName;
    }

    public void setDescription(String desp)
    {
        mDescription = desp;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public void setPackageName(String packageName)
    {
        mPackageName = packageName;
    }

    public String getPackageName()
    {
        return mPackageName;
    }
    

}
