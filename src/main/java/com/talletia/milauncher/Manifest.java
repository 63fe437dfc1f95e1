/*
 * Holds the launcher permission names as string constants under the nested permission class, so
 * callers can refer to them without repeating the literal strings.
 */
package com.talletia.milauncher;

public final class Manifest {
    public static final class permission {
        public static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
        public static final String PRELOAD_WORKSPACE = "com.android.launcher.permission.PRELOAD_WORKSPACE";
        public static final String READ_SETTINGS = "com.android.launcher.permission.READ_SETTINGS";
        public static final String UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";
		public static final String WRITE_SETTINGS = "com.android.launcher.permission.WRITE_SETTINGS";
    }
}
