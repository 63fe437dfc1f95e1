/*
 * Holds string constants shared by the cleanup code: key and message names, a fully qualified
 * activity class name, and the log tag passed to LogMi.
 */
package com.talletia.intellj.utils;

public abstract class ConstantUtils {

	public static final String INTELLJ_TYPE = "intellj_type";

	public static final String UNINSTALL_APP_MSG = "uninstall_app";

	public static final String CLEANUP_SHORTCUT_MSG = "short_cuts";

	public static final String INTELLJ_LIST_ACTIVITY = "com.talletia.intelligent.cleanup.IntelljListActivity";

	public static final String INTELLJ_DATA_LIST = "data_list";

	public static final String TAG = "IntellCleanup";

}
