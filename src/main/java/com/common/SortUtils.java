/*
 * Supplies the launcher's orderings for apps, folders, search results, widgets and shortcuts, plus
 * the two string helpers they share. Name-based comparators all follow one pattern: strip leading
 * spaces with trimHead, put empty names first, put names whose first character is not Chinese
 * before those whose first character is, and otherwise compare with a Chinese-locale Collator.
 * Several add a component-name tie-break so distinct items never compare equal. The
 * ApplicationInfo comparators that look at folderInfo put folders before plain apps and order
 * folders newest-installed first. The two nested comparator classes cache labels in a HashMap so
 * each PackageManager label is loaded once per key.
 */
package com.common;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.LauncherModel;
import com.talletia.search.MiSearch;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortUtils {
    /**
     * Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
     */
    public static final Pattern CHINESE_CHAR = Pattern.compile("[\u4E00-\u9FA5]");

    private static final Locale local = new Locale("zh");
    /**
     * One shared Collator instance, used by every comparator here.
     */
    private static final Collator sCollator = Collator.getInstance(local);
    /**
     * Orders by title through the collator and, for equal titles, by component name so two apps
     * with the same label keep a stable order.
     */
    public static final Comparator<ApplicationInfo> APP_NAME_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            int result = sCollator.compare(a.title.toString(), b.title.toString());
            if (result == 0) {
                result = a.componentName.compareTo(b.componentName);
            }
            return result;
        }
    };

    /**
     * Newest install first: an item installed at time 200 sorts before one installed at 100.
     */
    public static final Comparator<ApplicationInfo> APP_INSTALL_TIME_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            if (a.folderInfo == null && b.folderInfo == null) {
                return (a.firstInstallTime < b.firstInstallTime) ? 1
                        : ((a.firstInstallTime > b.firstInstallTime) ? -1 : 0);
            } else if (a.folderInfo != null && b.folderInfo != null) {
                return (a.firstInstallTime < b.firstInstallTime) ? 1
                        : ((a.firstInstallTime > b.firstInstallTime) ? -1 : 0);
            } else if (a.folderInfo != null) {
                // Exactly one side is a folder here, and the folder sorts first.
                return -1;
            } else if (b.folderInfo != null) {
                return 1;
            }
            return -1;
        }
    };

    /**
     * Folders first and newest first among themselves; plain apps follow, ordered by name.
     */
    public static final Comparator<ApplicationInfo> APP_ALPHABETIC_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            if (a.folderInfo == null && b.folderInfo == null) {
                String str_a = trimHead(a.title.toString());
                String str_b = trimHead(b.title.toString());
                // An empty or all-space title sorts before any real name.
                if (str_a.length() == 0) {
                    return str_b.length() == 0 ? 0 : -1;
                } else if (str_b.length() == 0) {
                    return 1;
                } else {
                    String first_char_a = str_a.substring(0, 1);
                    String first_char_b = str_b.substring(0, 1);
                    // Latin or digit initials come before Chinese ones: "Clock" sorts before a
                    // title that begins with a Chinese character.
                    if (IsChineseChar(first_char_a) && !IsChineseChar(first_char_b)) {
                        return 1;
                    } else if (!IsChineseChar(first_char_a) && IsChineseChar(first_char_b)) {
                        return -1;
                    } else {
                        // Within the same group the collator decides, and equal names fall back to
                        // component name.
                        int result = sCollator.compare(str_a, str_b);
                        if (result == 0) {
                            result = a.componentName.compareTo(b.componentName);
                        }
                        return result;
                    }
                }
            } else if (a.folderInfo != null && b.folderInfo != null) {
                return (a.firstInstallTime < b.firstInstallTime) ? 1
                        : ((a.firstInstallTime > b.firstInstallTime) ? -1 : 0);
            } else if (a.folderInfo == null && b.folderInfo != null) {
                return 1;
            } else {
                return -1;
            }
        }
    };

    /**
     * Same name rules as the app alphabetic order, applied to search list labels with no folder
     * handling.
     */
    public static final Comparator<MiSearch.SearchListItem> SEARCH_APP_ALPHABETIC_COMPARATOR = new Comparator<MiSearch.SearchListItem>() {
        @Override
        public final int compare(MiSearch.SearchListItem a, MiSearch.SearchListItem b) {
            {
                String str_a = trimHead(a.mLabel.toString());
                String str_b = trimHead(b.mLabel.toString());
                if (str_a.length() == 0) {
                    return str_b.length() == 0 ? 0 : -1;
                } else if (str_b.length() == 0) {
                    return 1;
                } else {
                    String first_char_a = str_a.substring(0, 1);
                    String first_char_b = str_b.substring(0, 1);
                    if (IsChineseChar(first_char_a) && !IsChineseChar(first_char_b)) {
                        return 1;
                    } else if (!IsChineseChar(first_char_a) && IsChineseChar(first_char_b)) {
                        return -1;
                    } else {
                        int result = sCollator.compare(str_a, str_b);
                        if (result == 0) {
                            result = a.mComponentName.compareTo(b.mComponentName);
                        }
                        return result;
                    }
                }
            }
        }
    };

    /**
     * Plain apps with higher hitFrequency sort first; folders still come before plain apps,
     * ordered by install time.
     */
    public static final Comparator<ApplicationInfo> APP_HIT_FREQUENCY_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            if (a.folderInfo == null && b.folderInfo == null) {
                return ((a.hitFrequency < b.hitFrequency) ? 1
                        : ((a.hitFrequency > b.hitFrequency) ? -1 : 0));
            } else if (a.folderInfo != null && b.folderInfo != null) {
                return (a.firstInstallTime < b.firstInstallTime) ? 1
                        : ((a.firstInstallTime > b.firstInstallTime) ? -1 : 0);
            } else if (a.folderInfo != null) {
                return -1;
            } else if (b.folderInfo != null) {
                return 1;
            }
            return -1;
        }
    };

    /**
     * Grid position order: screen, then row, then column, so (screen 0, y 1, x 3) sorts before
     * (screen 0, y 2, x 0).
     */
    public static final Comparator<ApplicationInfo> APP_CUSTOM_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            int result = a.screen - b.screen;
            if (result == 0) {
                result = a.getCellY() - b.getCellY();
                if (result == 0) {
                    result = a.getCellX() - b.getCellX();
                }
            }
            return result;
        }
    };

    /**
     * Same screen, row and column order as above, but on the smart layout fields.
     */
    public static final Comparator<ApplicationInfo> APP_CUSTOM_SMART_COMPARATOR = new Comparator<ApplicationInfo>() {
        @Override
        public final int compare(ApplicationInfo a, ApplicationInfo b) {
            int res = a.smartScreen - b.smartScreen;
            if (res == 0) {
                res = a.smartCellY - b.smartCellY;
                if (res == 0) {
                    res = a.smartCellX - b.smartCellX;
                    // on the same cell, items of type 2 or 6 sort before other items
                    if (0 == res && a.itemType != 2
                            && a.itemType != 6
                            && (b.itemType == 6 || b.itemType == 2)) {
                        res = 1;
                    } else if (0 == res && (a.itemType == 2 || a.itemType == 6)
                            && b.itemType != 2 && b.itemType != 6) {
                        res = -1;
                    }
                }
            }
            return res;
        }
    };

    /**
     * Name rules as above but with no tie-break, so widgets with equal labels compare as 0.
     */
    public static final Comparator<AppWidgetProviderInfo> WIDGET_NAME_COMPARATOR = new Comparator<AppWidgetProviderInfo>() {
        @Override
        public final int compare(AppWidgetProviderInfo a, AppWidgetProviderInfo b) {
            {
                String str_a = trimHead(a.label.toString());
                String str_b = trimHead(b.label.toString());
                if (str_a.length() == 0) {
                    return str_b.length() == 0 ? 0 : -1;
                } else if (str_b.length() == 0) {
                    return 1;
                } else {
                    String first_char_a = str_a.substring(0, 1);
                    String first_char_b = str_b.substring(0, 1);
                    if (IsChineseChar(first_char_a) && !IsChineseChar(first_char_b)) {
                        return 1;
                    } else if (!IsChineseChar(first_char_a) && IsChineseChar(first_char_b)) {
                        return -1;
                    } else {
                        return sCollator.compare(str_a, str_b);
                    }
                }
            }
        }
    };

    /**
     * Accepts a mix of widget infos and shortcut ResolveInfos; any object that is not an
     * AppWidgetProviderInfo is cast to ResolveInfo.
     */
    public static class WidgetAndShortcutNameComparator implements Comparator<Object> {
        private PackageManager mPackageManager;
        /**
         * Keyed by the compared object itself and kept for the comparator's lifetime, so each
         * label is read at most once per sort.
         */
        private HashMap<Object, String> mLabelCache;

        public WidgetAndShortcutNameComparator(PackageManager pm) {
            mPackageManager = pm;
            mLabelCache = new HashMap<Object, String>();
        }

        @Override
        public final int compare(Object a, Object b) {
            String labelA;
            String labelB;
            if (mLabelCache.containsKey(a)) {
                labelA = mLabelCache.get(a);
            } else {
                // Widget labels are used as stored; shortcut labels are loaded through the
                // PackageManager.
                labelA = (a instanceof AppWidgetProviderInfo) ? ((AppWidgetProviderInfo) a).label
                        : ((ResolveInfo) a).loadLabel(mPackageManager).toString();
                mLabelCache.put(a, labelA);
            }
            if (mLabelCache.containsKey(b)) {
                labelB = mLabelCache.get(b);
            } else {
                labelB = (b instanceof AppWidgetProviderInfo) ? ((AppWidgetProviderInfo) b).label
                        : ((ResolveInfo) b).loadLabel(mPackageManager).toString();
                mLabelCache.put(b, labelB);
            }

            // Empty-first and Latin-before-Chinese rules as in the other name comparators, with no
            // tie-break after the collator.
            String str_a = trimHead(labelA);
            String str_b = trimHead(labelB);
            if (str_a.length() == 0) {
                return str_b.length() == 0 ? 0 : -1;
            } else if (str_b.length() == 0) {
                return 1;
            } else {
                String first_char_a = str_a.substring(0, 1);
                String first_char_b = str_b.substring(0, 1);
                if (IsChineseChar(first_char_a) && !IsChineseChar(first_char_b)) {
                    return 1;
                } else if (!IsChineseChar(first_char_a) && IsChineseChar(first_char_b)) {
                    return -1;
                } else {
                    return sCollator.compare(str_a, str_b);
                }
            }

        }
    }

    /**
     * Shortcut ordering with labels cached by component name rather than by ResolveInfo.
     */
    public static class ShortcutNameComparator implements Comparator<ResolveInfo> {
        private PackageManager mPackageManager;
        private HashMap<Object, CharSequence> mLabelCache;

        /**
         * Builds a private cache that lives only as long as this comparator.
         */
        ShortcutNameComparator(PackageManager pm) {
            mPackageManager = pm;
            mLabelCache = new HashMap<Object, CharSequence>();
        }

        /**
         * Lets callers pass in a shared cache so labels loaded in one sort are reused by later
         * sorts.
         */
        public ShortcutNameComparator(PackageManager pm,
                HashMap<Object, CharSequence> labelCache) {
            mPackageManager = pm;
            mLabelCache = labelCache;
        }

        @Override
        public final int compare(ResolveInfo a, ResolveInfo b) {
            CharSequence labelA, labelB;
            // Component names are the cache keys and also the final tie-break.
            ComponentName keyA = LauncherModel.getComponentNameFromResolveInfo(a);
            ComponentName keyB = LauncherModel.getComponentNameFromResolveInfo(b);
            if (mLabelCache.containsKey(keyA)) {
                labelA = mLabelCache.get(keyA);
            } else {
                labelA = a.loadLabel(mPackageManager).toString();

                mLabelCache.put(keyA, labelA);
            }
            if (mLabelCache.containsKey(keyB)) {
                labelB = mLabelCache.get(keyB);
            } else {
                labelB = b.loadLabel(mPackageManager).toString();

                mLabelCache.put(keyB, labelB);
            }

            String str_a = trimHead(labelA.toString());
            String str_b = trimHead(labelB.toString());

            if (str_a.length() == 0) {
                return str_b.length() == 0 ? 0 : -1;
            } else if (str_b.length() == 0) {
                return 1;
            } else {
                String first_char_a = str_a.substring(0, 1);
                String first_char_b = str_b.substring(0, 1);
                if (IsChineseChar(first_char_a) && !IsChineseChar(first_char_b)) {
                    return 1;
                } else if (!IsChineseChar(first_char_a) && IsChineseChar(first_char_b)) {
                    return -1;
                } else {
                    int result = sCollator.compare(str_a, str_b);
                    if (result == 0) {
                        result = keyA.compareTo(keyB);
                    }
                    return result;
                }
            }
        }
    }

    /**
     * Trim the empty character of the head of String.
     *
     * @param str
     * @return the String object after trim
     */
    public static String trimHead(String str) {
        while (str.startsWith("\u00a0") || str.startsWith(" ")) {
            str = str.substring(1, str.length());
        }
        return str;
    }

    public static final boolean IsChineseChar(String str) {
        Matcher m = CHINESE_CHAR.matcher(str);
        // find() reports a match anywhere in the string, so callers pass only the first character
        // to test the initial.
        return m.find();
    }

}
