/*
 * Contract for making folders, either from a dragged object, returning an ApplicationInfo, or from
 * component names with a title.
 */
package com.talletia.milauncher;

import android.content.ComponentName;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.DropTarget;

import java.util.List;

public interface MiFolderCreator {

    ApplicationInfo createFolder(DropTarget.DragObject dragObject);

    void createFolder(List<ComponentName> componentNames, String title);

}
