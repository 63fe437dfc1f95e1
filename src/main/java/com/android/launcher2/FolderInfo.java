/*
 * Holds a folder's items in a list kept sorted by screen, then row, then column, and reports each
 * change to two separate listener lists. add, remove and setTitle change the folder's state first
 * and then notify the listeners. add and remove end by calling itemsChanged, so after the specific
 * callback both lists also get a general change notice. A listener registers as either ordinary or
 * top-folder, and unbind clears only the chosen list.
 */
package com.android.launcher2;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Represents a folder containing shortcuts or apps.
 */
public class FolderInfo extends ItemInfo {
    private static final String TAG = "FolderInfo";

    /**
     * Whether this folder has been opened.
     */
    public boolean opened;

    /**
     * Orders items by screen, then cellY, then cellX. For example, two items on the same screen at
     * cellY 1 and cellY 2 give 1 - 2 = -1, so the item on row 1 sorts first.
     */
    public static final Comparator<ShortcutInfo> FOLDER_APP_COMPARATOR = new Comparator<ShortcutInfo>() {
        @Override
        public final int compare(ShortcutInfo object1, ShortcutInfo object2) {
            int result = object1.screen - object2.screen;
            if (result == 0) {
                result = object1.getCellY() - object2.getCellY();
                if (result == 0) {
                    result = object1.getCellX() - object2.getCellX();
                }
            }
            return result;
        }
    };

    /**
     * The apps and shortcuts
     */
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    /**
     * Ordinary listeners get every callback; top listeners are kept apart so they can be notified
     * selectively and cleared on their own.
     */
    ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();
    ArrayList<FolderListener> topListeners  = new ArrayList<FolderListener>();

    public long createTime;

    /**
     * The item type is set to 2 here; the base class stores the folder's type in itemType.
     */
    public FolderInfo() {
        // folder item type
        itemType = 2;
    }

    /**
     * Add an app or shortcut
     *
     * @param item
     */
    public void add(ShortcutInfo item) {
        contents.add(item);
        // The list is re-sorted on each add, so contents always stays in position order for
        // listeners that read it.
        Collections.sort(contents, FOLDER_APP_COMPARATOR);
        int i = 0 ;
        for(i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdd(item);
        }
        // A FolderIcon top listener hears about every add. Any other top listener gets onAdd only
        // when this add brings the folder from empty to one item.
        for(i = 0; i < topListeners.size(); i++) {
            if (topListeners.get(i) instanceof FolderIcon) {
                // update FolderIcon view when item added to folder
                topListeners.get(i).onAdd(item);
            } else if (contents.size() == 1){
                // other top listeners are only notified of the first item
                topListeners.get(i).onAdd(item);
            }
        }
        itemsChanged();
    }

    /**
     * remove an app or shortcut. Does not change the DB.
     *
     * @param item
     */
    public void remove(ShortcutInfo item) {
        // Top listeners get no onRemove. They learn of the removal only through itemsChanged
        // below.
        contents.remove(item);
        for(int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRemove(item);
        }
        itemsChanged();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for(int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTitleChanged(title);
        }
        for(int i = 0; i < topListeners.size(); i++) {
            topListeners.get(i).onTitleChanged(title);
        }
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // title must be non-null here, or toString throws a NullPointerException.
        values.put("title", title.toString());
    }

    void addListener(FolderListener listener) {
        addListener(listener, false);
    }

    void removeListener(FolderListener listener) {
        removeListener(listener, false);
    }

    /**
     * Duplicate registrations are ignored, so a listener added twice is still notified only once
     * per event.
     */
    void addListener(FolderListener listener, boolean isTopFolder) {
        if(isTopFolder) {
            if(!topListeners.contains(listener)) {
                topListeners.add(listener);
            }
        } else {
            if(!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void removeListener(FolderListener listener, boolean isTopFolder) {
        if (isTopFolder) {
            if(topListeners.contains(listener)) {
                topListeners.remove(listener);
            }
        } else {
            if(listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    void itemsChanged() {
        for(int i = 0 ; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged();
        }
        for(int i = 0 ; i < topListeners.size(); i++) {
            topListeners.get(i).onItemsChanged();
        }
    }

    @Override
    void unbind() {
        unbind(false);
    }

    /**
     * Only one of the two listener lists is cleared, so ordinary and top listeners must each be
     * unbound separately.
     */
    void unbind(boolean isTopFolder) {
        super.unbind();
        if (isTopFolder) {
            topListeners.clear();
        } else {
            listeners.clear();
        }
    }

    interface FolderListener {
        public void onAdd(ShortcutInfo item);
        public void onRemove(ShortcutInfo item);
        public void onItemsChanged();
        public void onTitleChanged(CharSequence title);
    }

    public int size() {
        return contents.size();
    }

    /**
     * This returns the folder's own list rather than a copy, so changes made by the caller skip
     * the sorting and the listener notifications.
     */
    public ArrayList<ShortcutInfo> getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return "Item(id=" + this.id + " container=" + container + " screen=" + screen
                + " cellX=" + getCellX() + " cellY=" + getCellY()
                + " contents.size=" + contents.size()
                + ")";
    }

}
