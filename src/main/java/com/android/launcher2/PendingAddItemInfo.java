package com.android.launcher2;

import android.content.ComponentName;

/**
 * Represents an item in the launcher the user is about to add to the workspace.
 */
public class PendingAddItemInfo extends ItemInfo {
	/**
	 * Component of the item the user is about to add.
	 */
	public ComponentName componentName;
}
