/*
 * Holds one launcher entry, either an installed activity or a folder standing in as an app, with
 * three sets of grid coordinates: the live screen and cell from the base item, an edit position
 * and a smart position. The PackageManager constructor builds the launch intent, derives download,
 * external-storage and updated-system bits from the package flags, then hands the object to the
 * icon cache. The FolderInfo constructor instead seeds every position from the folder and uses its
 * id as the component name. The position setters keep the edit copy in step with whichever set
 * they write, and the continuity checks and database writer read those sets back.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.common.LogMi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents an app in AllAppsView.
 */
public class ApplicationInfo extends ItemInfo {

    private static final String TAG = "ApplicationInfo";

    /**
     * The intent used to start the application.
     */
    public Intent intent;

    /**
     * The component name of the ApplicationInfo.
     */
    public ComponentName componentName;

    /*
     * ApplicationInfo flags
     */
    static final int UPDATED_SYSTEM_APP_FLAG = 2;
    /**
     * Flag values are distinct bits (1, 2, 4), so several can be set at once in flags and tested
     * with a mask.
     */
    public static final int DOWNLOADED_FLAG = 1;
    public static final int FLAG_EXTERNAL_STORAGE = 4;

    public int flags = 0;

    /**
     * The time at which the app was first installed.
     */
    public long firstInstallTime;

    /**
     * Whether this application is hidden.
     */
    public boolean isHide = false;

    /**
     * new application or not
     */
    public boolean isNew = false;

    /**
     * The screen of the edit position.
     */
    public int editScreen = -1;

    /**
     * The x coordinate of the edit position.
     */
    public int editCellX = -1;

    /**
     * The y coordinate of the edit position.
     */
    public int editCellY = -1;

    /**
     * The frequency of being hit.
     */
    public int hitFrequency = 0;

    public FolderInfo folderInfo = null;

    /**
     * Mirrors canMove as 0 for movable and 1 for fixed; only setCanMove keeps the two in step.
     */
    int mIsFixed = 0;

    /**
     * If the application can be moved.
     */
    private boolean canMove = true;

    public int isPresetFolder = 0;

    public Bitmap iconBitmap;

    /**
     * The location of smart cur position!
     */
    public long smartContainer = -1L;
    public int smartScreen = -1;
    public int smartCellX = -1;
    public int smartCellY = -1;

    /**
     * The location of folder create position (Container is workspace)
     */
    public int folderCreateScreen = -1;
    public int folderCreateCellX = -1;
    public int folderCreateCellY = -1;

    public ApplicationInfo() {
    }

    public ApplicationInfo(PackageManager pm, ResolveInfo info,
            IconCache iconCache, HashMap<Object, CharSequence> labelCache) {

        final String packageName = info.activityInfo.applicationInfo.packageName;

        this.componentName = new ComponentName(packageName,
                info.activityInfo.name);
        // Container -1 marks the entry as not yet placed in any container.
        this.container = -1L;
        setActivity(componentName,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            int appFlags = pm.getApplicationInfo(packageName, 0).flags;
            // Non-system apps count as downloaded and new
            if ((appFlags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
            	flags |= DOWNLOADED_FLAG;
        		// The external-storage bit is only checked for non-system apps, so it is only ever
        		// set together with DOWNLOADED_FLAG.
        		if ((appFlags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
        			flags |= FLAG_EXTERNAL_STORAGE;
        		}
        		isNew = true;
            }
            // An updated system app keeps FLAG_SYSTEM, so it is checked apart from the above
            if ((appFlags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                flags |= UPDATED_SYSTEM_APP_FLAG;
            }
            
            // This lookup runs after the flag bits are set, so if it fails the flags stay but
            // firstInstallTime keeps its default of 0.
            firstInstallTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged; the entry is still built and its title and icon
            // are still requested below.
            LogMi.d(TAG, "PackageManager.getApplicationInfo failed for "
                    + packageName);
        }
        iconCache.getTitleAndIcon(this, info, labelCache);
    }

    public ApplicationInfo(ApplicationInfo info) {
        super(info);
        componentName = info.componentName;
        // The title is copied as a String snapshot and the intent as a new Intent, so later edits
        // to either do not reach the source; componentName and folderInfo are shared references,
        // and the smart coordinates keep their defaults.
        title = info.title.toString();
        intent = new Intent(info.intent);
        flags = info.flags;
        firstInstallTime = info.firstInstallTime;
        isHide = info.isHide;
        editScreen = info.editScreen;
        editCellX = info.editCellX;
        editCellY = info.editCellY;
        hitFrequency = info.hitFrequency;
        isNew = info.isNew;
        folderInfo = info.folderInfo;
        isPresetFolder = info.isPresetFolder;
    }

    public ApplicationInfo(FolderInfo info) {
        itemType = info.itemType;
        id = info.id;
        title = info.title;
        isHide = false;
        isNew = false; 
        firstInstallTime = info.createTime;

        container = info.container;
        screen = info.screen;
        // The edit and smart positions both start at the folder's own screen and cell, so all
        // three coordinate sets agree until one is moved.
        editScreen = info.screen;
        editCellX = info.getCellX();
        editCellY = info.getCellY();
        setCellX(info.getCellX());
        setCellY(info.getCellY());
        smartContainer = info.container;
        smartScreen = info.screen;
        smartCellX = info.getCellX();
        smartCellY = info.getCellY();

        hitFrequency = 0;
        folderInfo = info;

        // Folder entries use their id as the component name
        String myName = Integer.toString((int)info.id);
        // The id is narrowed to int before formatting, so a folder with id 42 becomes the
        // component 42/42, with the same text as both package and class.
        componentName = new ComponentName(myName,
                myName);
    }

    void setCanMove(boolean canMove) {
        this.canMove = canMove;
        mIsFixed = canMove ? 0 : 1;
    }

    public boolean getCanMove() {
        return canMove;
    }

    String getPackageName() {
        return getPackageName(intent);
    }

    final void setActivity(ComponentName className, int launchFlags) {
        // Replaces any earlier intent instead of editing it, then applies the launcher MAIN action
        // and category with the given flags; itemType is reset to 0 on each call.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
        itemType = 0;
    }

    @Override
    public String toString() {
        return "ApplicationInfo(" + "title="
                + ((title == null) ? "null" : title.toString()) + "  smartContainer="
                + smartContainer + "  smartScreen=" + smartScreen + "  smartCellX=" + smartCellX + "  smartCellY=" + smartCellY
                + "  editScreen=" + editScreen + "  editCellX=" + editCellX + "  editCellY=" + editCellY
                + ") " + super.toString();
    }

    public static void dumpApplicationInfoList(String tag, String label,
            ArrayList<ApplicationInfo> list) {
        // Logs the list size, then one line per entry with its title, icon bitmap and install
        // time.
        LogMi.d(tag, label + " size=" + list.size());
        for (ApplicationInfo i : list) {
            LogMi.d(tag, "   title=\"" + i.title + "\" iconBitmap="
                    + i.iconBitmap + " firstInstallTime="
                    + i.firstInstallTime);
        }        
    }

    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        String titleStr = null;
        // A null component is written as a null column rather than failing; otherwise the
        // flattened package/class string is stored.
        String uri = componentName != null ? componentName.flattenToString() : null;
        if (title != null) {
            titleStr = title.toString();
        }
        values.put("title", titleStr);
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);

        values.put("smartcontainer", smartContainer);
        values.put("smartscreen", smartScreen);
        values.put("smartcellX", smartCellX);
        values.put("smartcellY", smartCellY);

        values.put("componentname", uri);
        // Booleans go in as the text true or false, so readers must parse the string rather than
        // expect an integer.
        values.put("isHide", Boolean.toString(isHide));
        values.put("isNew", Boolean.toString(isNew));

        values.put("hitFrequency", hitFrequency);
    }

    public boolean equals(ApplicationInfo oldInfo) {
        // Compares only screen and cell, not identity, so two different apps at the same spot
        // match; this overload takes an ApplicationInfo and does not override Object.equals.
        return oldInfo.cellX == cellX && oldInfo.cellY == cellY && oldInfo.screen == screen;
    }
    
    public boolean smartEquals(ApplicationInfo oldInfo) {
        return oldInfo.smartCellX == smartCellX && oldInfo.smartCellY == smartCellY && oldInfo.smartScreen == smartScreen;
    }
    
    public void clearCoordinateInfo() {
        // -1 in screen and both cells means unplaced; the edit and smart coordinates are left as
        // they were.
        screen = -1;
        setCellX(-1);
        setCellY(-1);
    }
    
    public void clearSmartCoordinateInfo() {
        smartScreen = -1;
        smartCellX = -1;
        smartCellY = -1;
    }

    /****************************************************************
     *Position Info: the position in the folder/hotseat/workspace.
     ***************************************************************/    
    
    public void setPositionInfo(int screen, int x, int y) {
        // Writes the live and edit positions together; the smart position is untouched.
        this.screen = screen;
        this.editScreen = screen;
        this.editCellX = x;
        this.editCellY = y;
        setCellX(x);
        setCellY(y);
    }
    
    public void setSmartPositionInfo(int screen, int x, int y) {
        // Writes the smart and edit positions together but leaves the live screen and cells alone,
        // so after this call equals and smartEquals may disagree.
        this.smartScreen = screen;
        this.editScreen = screen;
        this.smartCellX = x;
        this.editCellX = x;
        this.smartCellY = y;
        this.editCellY = y;
    }
    
    public boolean isContinuous(ApplicationInfo nextItem, int cellCountX, int cellCount) {
        
       // Cells are flattened row-major as cellY*cellCountX+cellX, and a next item whose index plus
       // one exceeds cellCount lies past the page. With cellCountX 4 and cellCount 16, cell (3,3)
       // gives 15+1=16 and passes.
       if ((nextItem.cellY*cellCountX + nextItem.cellX + 1) > cellCount) {        
            return false;
       } 
        // Crossing to the next screen counts only when the next item sits in the first cell (0,0).
        if ((nextItem.screen - this.screen) == 1) {
            if (nextItem.cellX == 0 && nextItem.cellY == 0) {
                return true;
            } else {
                return false;
            }
        } else if ((nextItem.cellY*cellCountX + nextItem.cellX) - (this.cellY*cellCountX + this.cellX) == 1) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isSmartContinuous(ApplicationInfo nextItem, int cellCountX, int cellCount) {
        
        // Applies the same test as isContinuous to the smart screen and cells instead of the live
        // ones.
        if ((nextItem.smartCellY*cellCountX + nextItem.smartCellX + 1) > cellCount) {        
             return false;
        } 
         if ((nextItem.smartScreen - this.smartScreen) == 1) {
             if (nextItem.smartCellX == 0 && nextItem.smartCellY == 0) {
                 return true;
             } else {
                 return false;
             }
         } else if ((nextItem.smartCellY*cellCountX + nextItem.smartCellX) - (this.smartCellY*cellCountX + this.smartCellX) == 1) {
             return true;
         } else {
             return false;
         }
     }
    
    @Override
    public int  setCellX(int x) {
        // Only delegates to the base setter and returns its result.
        return super.setCellX(x);
    }
}
