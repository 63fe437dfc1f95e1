package com.android.launcher2;

import android.content.ContentValues;
import android.content.Intent;

/**
 * An item of the launcher: an app, shortcut, folder or widget, with its place in a container.
 * Containers: -100 the desktop, -101 the hotseat, -200 the all-apps menu, or a folder's id.
 */
public class ItemInfo {

    /**
     * The id in the database, -1 while the item is not stored.
     */
    public long id = -1;

    /**
     * The container holding the item, -1 while it has none.
     */
    public long container = -1;

    /**
     * 0 app, 1 shortcut, 2 folder, 4 widget, 6 smart folder.
     */
    public int itemType;

    public int screen = -1;

    int cellX = -1;

    int cellY = -1;

    public int spanX = 1;

    public int spanY = 1;

    public CharSequence title;

    public ItemInfo() {
    }

    ItemInfo(ItemInfo info) {
        id = info.id;
        container = info.container;
        itemType = info.itemType;
        screen = info.screen;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
    }

    public int getCellX() {
        return cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public int setCellX(int x) {
        cellX = x;
        return cellX;
    }

    public int setCellY(int y) {
        cellY = y;
        return cellY;
    }

    static String getPackageName(Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        return "";
    }

    /**
     * Writes the fields to be stored into values.
     */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /**
     * Drops what the item holds of the views that showed it.
     */
    void unbind() {
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen="
                + screen + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX
                + " spanY=" + spanY + ")";
    }
}
