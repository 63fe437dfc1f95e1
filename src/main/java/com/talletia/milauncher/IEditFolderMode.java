/*
 * Contract for a view that enters folder edit mode and handles that mode's done and cancel
 * actions.
 */
package com.talletia.milauncher;

import android.view.View;

public interface IEditFolderMode {

	public void gotoEditFolderMode();

	public void handleFolderEditDoneClick();

	public void handleFolderEditCancelClick();

	public View getCurrentLayout();
}
