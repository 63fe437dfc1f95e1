/*
 * Repairs the page and cell position of each app entry in a list and saves every change through
 * LauncherModel. fixAppsPosition runs three passes in order over the shared mApps list.
 * calculateAppPosition places entries whose screen is -1, fixAppPageInfo renumbers pages so they
 * start at 0 with no gaps, and fixAppPositionInfo packs cells on each page, pushing overflow
 * onward with fixAppPageOut. Each of the three passes re-sorts mApps with
 * SortUtils.APP_CUSTOM_COMPARATOR and calls itself again after a repair, so the list is re-read
 * rather than patched in step. setup must run first, because the grid sizes it stores are used as
 * divisors and bounds.
 */
package com.talletia.milauncher;

import com.android.launcher2.ApplicationInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherModel;
import com.common.ExtendConfigHelper;
import com.common.LogMi;
import com.common.SortUtils;

import java.util.ArrayList;
import java.util.Collections;

public class FixAppInfoPosition {

    private static final String TAG = "FixAppInfoPosition";
    /**
     * The caller's list, assigned on each fixAppsPosition call; the passes sort it and change its
     * entries in place, so the caller sees the new order and positions.
     */
    private ArrayList<ApplicationInfo> mApps;
    private int mCellCountX = 0;
    private int mCellCountY = 0;
    /**
     * Slots per page, mCellCountX times mCellCountY; it stays 0 until setup runs and is used as a
     * divisor when a list index is turned into a cell.
     */
    private int mCellCount;
    private Launcher mLauncher;
    /**
     * Read only by findInsertNode, where mode 5 picks the start page from the last entry instead
     * of from configuration.
     */
    private int mDisplayMode;

    /**
     * Must be called before fixAppsPosition; the launcher is used for resources and database
     * calls, and a 4 by 5 grid gives mCellCount 20.
     */
    public void setup(Launcher launcher, int cellCountX, int cellCountY) {
        mLauncher = launcher;
        mCellCountX = cellCountX;
        mCellCountY = cellCountY;
        mCellCount = mCellCountX * mCellCountY;

    }

    /**
     * Logs every entry of mApps between a start and an end marker tagged with value.
     */
    private void dumpState(String value) {
        LogMi.e(TAG, "dumpState___" + value + "____start");

        for (int i = 0; i < mApps.size(); i++) {
            ApplicationInfo app = mApps.get(i);
            LogMi.e(TAG, "" + app);
        }
        LogMi.e(TAG, "dumpState___" + value + "____end");
    }

    /**
     * The parameter shadows the field it sets. The passes run in this order so that pages are
     * renumbered only after no entry is left at screen -1, and cells are packed only after the
     * pages are consecutive.
     */
    public void fixAppsPosition(ArrayList<ApplicationInfo> mApps, int mode) {
        this.mApps = mApps;
        mDisplayMode = mode;

        // fix app item position
        calculateAppPosition();

        // Step1 Fix app page info
        fixAppPageInfo();

        // Step2 Fix app position info
        fixAppPositionInfo();
    }

    private void calculateAppPosition() {
        int length = mApps.size();
        if (length == 0) {
            return;
        }

        // Sorting lets the checks below look only at the first and last entries.
        Collections.sort(mApps, SortUtils.APP_CUSTOM_COMPARATOR);
        LogMi.i(TAG, "wjx calculateAppPosition ___length=" + length);

        ApplicationInfo maxPositionApp = mApps.get(length - 1);
        ApplicationInfo firstApp = mApps.get(0);
        LogMi.i(TAG, "wjx calculateAppPosition ___lastNode.screen=" + maxPositionApp.screen + "__mCellCount=" + mCellCount + "__mCellCountX="
                + mCellCountX + "__mCellCountY=" + mCellCountY);
        LogAppInfo("calculateAppPosition __ 000 __", firstApp);
        if (maxPositionApp.screen == -1) { // case1: All apps position is invalid
            // Guards the division by mCellCount and mCellCountX below.
            if (mCellCountX > 0 && mCellCountY > 0) {
                for (int i = 0; i < length; i++) {
                    ApplicationInfo app = mApps.get(i);
                    LogMi.i(TAG, "wjx calculateAppPosition ___i=" + i + "__mCellCount=" + mCellCount + "__mCellCountX=" + mCellCountX);
                    // Entries get consecutive slots in list order; with 4 columns and 20 slots, i
                    // = 23 gives page 1, column 3, row 0.
                    app.setPositionInfo(i / mCellCount, i % mCellCount % mCellCountX, i % mCellCount / mCellCountX);
                    LogAppInfo("calculateAppPosition __ 111 __", app);
                    saveAppInfoToDatabase(app);
                }
            }
        } else if (firstApp.screen == -1) { // case2: Some aps position is invalid

            // In this branch the first and last screens differ, so the list has at least two
            // entries and findInsertNode returns index 1 or more, never the entry being placed.
            int firstNode = findInsertNode();
            ApplicationInfo insertNode = mApps.get(firstNode);

            // firstApp takes the slot after insertNode: the next column, else column 0 of the next
            // row, else cell 0,0 of the following page. An entry already in that slot is left for
            // fixAppPositionInfo to resolve.
            if (insertNode.getCellX() + 1 < mCellCountX) {
                firstApp.setPositionInfo(insertNode.screen, insertNode.getCellX() + 1, insertNode.getCellY());
                LogAppInfo("calculateAppPosition __ 222 __", firstApp);
            } else if (insertNode.getCellY() + 1 < mCellCountY) {
                firstApp.setPositionInfo(insertNode.screen, 0, insertNode.getCellY() + 1);
                LogAppInfo("calculateAppPosition __ 333 __", firstApp);
            } else {
                firstApp.setPositionInfo(insertNode.screen + 1, 0, 0);
                LogAppInfo("calculateAppPosition __ 444 __", firstApp);
            }
            saveAppInfoToDatabase(firstApp);
            // The recursive call re-sorts, so the next entry still at screen -1 comes first; it
            // stops once the first entry has a real screen.
            calculateAppPosition();
        }
    }

    /**
     * Returns the index of the entry after which a new entry is placed. The start page comes from
     * an ExtendConfigHelper value when its flag is on, else from a resource integer, with separate
     * settings when the first entry's package is com.android.stk.
     */
    private int findInsertNode() {
        int appCount = mApps.size();
        int firstNode = -1;
        boolean isStk = "com.android.stk".equals(mApps.get(0).componentName.getPackageName());
        int start = -1;
        if (mDisplayMode == 5) {
            start = mApps.get(appCount - 1).screen;
        } else {
            if (isStk) {
                if (ExtendConfigHelper.ExCfgStkInstallPageEnable) {
                    start = ExtendConfigHelper.exCfgStkInstallPage;
                } else {
                    start = mLauncher.getResources().getInteger(R.integer.stk_install_start_page);
                }
            } else {
                if (ExtendConfigHelper.ExCfgInstallPageEnable) {
                    start = ExtendConfigHelper.exCfgInstallPage;
                } else {
                    start = mLauncher.getResources().getInteger(R.integer.install_start_page);
                }
            }
        }

        // A start page of -1 means the new entry goes after the last entry.
        if (start == -1) {
            firstNode = appCount - 1;
            return firstNode;
        } else {

            // Index 0 is skipped, since it is the entry being placed. The loop picks the first
            // entry on or after the start page that is the last one on its page and not in the
            // page's bottom-right cell, and falls back to the last index. With a 4 by 5 grid, an
            // entry at cell 3,4 is passed over.
            for (int i = 1; i < appCount; i++) {
                ApplicationInfo pre = mApps.get(i);
                if (i + 1 >= appCount) {
                    firstNode = i;
                    break;
                } else {
                    ApplicationInfo next = mApps.get(i + 1);
                    if (pre.screen >= start && pre.screen != next.screen && ((pre.getCellX() + 1 < mCellCountX) || (pre.getCellY() + 1 < mCellCountY))) {
                        firstNode = i;
                        break;
                    }
                }
            }
            LogMi.i(TAG, "wjx findInsertNode__isStk=" + isStk + "__resultIndex=" + firstNode);
            return firstNode;
        }
    }

    /**
     * A container of -1 is replaced by -200 before writing. Hidden entries are changed in memory
     * but not written; other entries are inserted when no row exists for their componentName, else
     * updated.
     */
    private void saveAppInfoToDatabase(ApplicationInfo app) {
        if (app.container == -1) {
            app.container = -200L;
        }
        if (!app.isHide) {
            if (!LauncherModel.isAppExitedInDatabase(mLauncher, app.componentName)) {
                LauncherModel.addAppToDatabase(mLauncher, app);
            } else {
                LauncherModel.updateAppInDatabase(mLauncher, app);
            }
        }

    }

    private void fixAppPageInfo() {

        int appCount = mApps.size();

        if (appCount == 0) {
            return;
        }

        // 1 Find the first node
        // 2 Find the error node
        // 3 Fix the error node
        // 4 Continue Step2
        // 5 If it has fixed the error node, it needs to go to step1

        Collections.sort(mApps, SortUtils.APP_CUSTOM_COMPARATOR);

        ApplicationInfo firstApp = mApps.get(0);

        // Shifts every page down by the first page, so pages 2 and 3 become 0 and 1; editScreen is
        // kept equal to screen.
        if (firstApp.screen != 0) {
            int firtPage = firstApp.screen;
            for (int i = 0; i < mApps.size(); i++) {
                ApplicationInfo app = mApps.get(i);
                app.screen -= firtPage;
                app.editScreen = app.screen;
                LogAppInfo("fixAppPageInfo __ 111 __", app);
                saveAppInfoToDatabase(app);
            }
            // The recursive call re-sorts and then takes the else branch, since the first page is
            // now 0.
            fixAppPageInfo();
        } else {
            ApplicationInfo preApp = firstApp;
            int i = 1;
            // after a fix the same index is checked again
            while (i < appCount) {
                ApplicationInfo nextApp = mApps.get(i);

                // Neighbours on the same page or on adjacent pages need no change.
                if (nextApp.screen - preApp.screen < 2) {
                    preApp = nextApp;
                    i++;
                } else {
                    // Pages 0, 0, 3, 3 give a gap of 3, so entries from i on move down by 2, to 1,
                    // 1.
                    int tempPage = nextApp.screen - preApp.screen;
                    for (int j = i; j < appCount; j++) {
                        ApplicationInfo app = mApps.get(j);
                        app.screen -= (tempPage - 1);
                        app.editScreen = app.screen;
                        LogAppInfo("fixAppPageInfo __ 222 __", app);
                        saveAppInfoToDatabase(app);
                    }
                    fixAppPageInfo();
                }
            }
        }
    }

    /**
     * Logs the cell, page and entry with a tag naming the caller.
     */
    private void LogAppInfo(String logFrom, ApplicationInfo app) {
        final int cellX = app.getCellX();
        final int cellY = app.getCellY();
        final int page = app.screen;
        LogMi.i(TAG, "wjx __ " + logFrom + " _cellx=" + cellX + "__cellY=" + cellY + "__page="
                + page + "__info=" + app);
    }

    /**
     * The first entry is forced to page 0, cell 0,0; the loop then walks adjacent pairs with
     * firstApp as the entry before nextApp, and each repair saves and restarts the pass by
     * recursion.
     */
    private void fixAppPositionInfo() {
        int length = mApps.size();
        LogMi.i(TAG, "wjx __ fixAppPositionInfo__ length =" + length);
        if (length == 0) {
            return;
        }

        // Step1 find the first app and move to his position that have two coordinates.
        // Step2 check if the first app have the same position with other app or the positions are out of
        // range.
        // Step2A if the first app have the adapt position
        // Step21 Step up the next to variable, and the next is the first. check step2
        // Step2B if the first app do not have the adapt position, check the next app is the same as the
        // first one
        // StepB1 if the next is have the same, the next's position is the first's next position
        // StepB2 if the next is right,the current app is the first , check step2
        // StepB3 if the next is not right, should fit the following apps.
        // this is the step 1.
        Collections.sort(mApps, SortUtils.APP_CUSTOM_COMPARATOR);

        ApplicationInfo firstApp = mApps.get(0);
        if (firstApp.getCellX() == 0 && firstApp.getCellY() == 0) { // if the first app have the adpat
            // position
            // go to step2
        } else { // need to move the first app
            // The page is reset to 0 as well, not only the cell.
            firstApp.setPositionInfo(0, 0, 0);
            LogAppInfo("fixAppPositionInfo__ 111 __", firstApp);
            saveAppInfoToDatabase(firstApp);
            fixAppPositionInfo();
            return;
        }

        if (length < 2) {
            return;
        }

        ApplicationInfo nextApp = null;

        int i = 1;
        while (i < length) {
            nextApp = mApps.get(i);
            // When equals reports nextApp as matching firstApp, nextApp takes the next cell in the
            // row or the start of the next row. If firstApp is in the last cell of the page, the
            // loop stops and the code after it pushes entries to the following page.
            if (firstApp.equals(nextApp)) {
                if (firstApp.getCellX() + 1 < mCellCountX) {
                    nextApp.setPositionInfo(firstApp.screen, firstApp.getCellX() + 1, firstApp.getCellY());
                    saveAppInfoToDatabase(nextApp);
                    LogAppInfo("fixAppPositionInfo__ 222 __", nextApp);
                } else if (firstApp.getCellY() + 1 < mCellCountY) {
                    nextApp.setPositionInfo(firstApp.screen, 0, firstApp.getCellY() + 1);
                    saveAppInfoToDatabase(nextApp);
                    LogAppInfo("fixAppPositionInfo__ 333 __", nextApp);
                } else {
                    break;
                }
                i++;
                firstApp = nextApp;
                continue;
            }

            // nextApp lies outside the grid, so every remaining entry on firstApp's page is laid
            // out again after firstApp, spilling to cell 0,0 of the next page when the page fills.
            if (nextApp.getCellX() >= mCellCountX || nextApp.getCellY() >= mCellCountY) {
                ApplicationInfo tempPre = firstApp;
                for (int j = i; j < mApps.size(); j++) {
                    ApplicationInfo tempApp = mApps.get(j);
                    if (tempApp.screen > firstApp.screen) {
                        break;
                    }
                    if (tempPre.getCellX() + 1 < mCellCountX) {
                        tempApp.setPositionInfo(tempPre.screen, tempPre.getCellX() + 1, tempPre.getCellY());
                        LogAppInfo("fixAppPositionInfo__111444 __", tempApp);
                    } else if (tempPre.getCellY() + 1 < mCellCountY) {
                        tempApp.setPositionInfo(tempPre.screen, 0, tempPre.getCellY() + 1);
                        LogAppInfo("fixAppPositionInfo__111555 __", tempApp);
                    } else {
                        tempApp.setPositionInfo(tempPre.screen + 1, 0, 0);
                        LogAppInfo("fixAppPositionInfo__111666 __", tempApp);
                    }
                    saveAppInfoToDatabase(tempApp);
                    tempPre = tempApp;
                }
            }

            // When isContinuous accepts the pair the walk moves on, and reaching the end finishes
            // the pass.
            if (firstApp.isContinuous(nextApp, mCellCountX, mCellCount)) {
                i++;
                firstApp = nextApp;
                if (i >= length) {
                    return;
                }
                continue;
            }
            if (nextApp.getCellX() < mCellCountX && nextApp.getCellY() < mCellCountY) {
                // Same page but not continuous: the rest of the page is laid out again directly
                // after firstApp.
                if (nextApp.screen == firstApp.screen) {
                    ApplicationInfo tempPre = firstApp;
                    for (int j = i; j < mApps.size(); j++) {
                        ApplicationInfo tempApp = mApps.get(j);
                        if (tempApp.screen > firstApp.screen) {
                            break;
                        }
                        if (tempPre.getCellX() + 1 < mCellCountX) {
                            tempApp.setPositionInfo(tempPre.screen, tempPre.getCellX() + 1, tempPre.getCellY());
                            LogAppInfo("fixAppPositionInfo__ 444 __", tempApp);
                        } else if (tempPre.getCellY() + 1 < mCellCountY) {
                            tempApp.setPositionInfo(tempPre.screen, 0, tempPre.getCellY() + 1);
                            LogAppInfo("fixAppPositionInfo__ 555 __", tempApp);
                        } else {
                            tempApp.setPositionInfo(tempPre.screen + 1, 0, 0);
                            LogAppInfo("fixAppPositionInfo__ 666 __", tempApp);
                        }
                        saveAppInfoToDatabase(tempApp);
                        tempPre = tempApp;
                    }

                } else {
                    // nextApp starts a later page, so entries on that page get slots from 0 in
                    // list order; tempIndex 5 with 4 columns gives cell 1,1.
                    for (int j = i; j < mApps.size(); j++) {
                        ApplicationInfo tempApp = mApps.get(j);
                        if (tempApp.screen > nextApp.screen) {
                            break;
                        }
                        int tempIndex = j - i;
                        tempApp.setPositionInfo(tempApp.screen, tempIndex % mCellCount % mCellCountX, tempIndex % mCellCount / mCellCountX);
                        LogAppInfo("fixAppPositionInfo__ jjj __", tempApp);
                        saveAppInfoToDatabase(tempApp);
                    }
                }

            } else {
                // nextApp lies outside the grid, so it alone moves to the slot after firstApp.
                if (firstApp.getCellX() + 1 < mCellCountX) {
                    nextApp.setPositionInfo(firstApp.screen, firstApp.getCellX() + 1, firstApp.getCellY());
                    LogAppInfo("fixAppPositionInfo__ 777 __", nextApp);
                } else if (firstApp.getCellY() + 1 < mCellCountY) {
                    nextApp.setPositionInfo(firstApp.screen, 0, firstApp.getCellY() + 1);
                    LogAppInfo("fixAppPositionInfo__ 888 __", nextApp);
                } else {
                    nextApp.setPositionInfo(firstApp.screen + 1, 0, 0);
                    LogAppInfo("fixAppPositionInfo__ 999 __", nextApp);
                }
                saveAppInfoToDatabase(nextApp);
            }

            // After a repair the whole pass reruns; when it returns, the loop reads mApps.get(i)
            // again with the same i and firstApp.
            fixAppPositionInfo();
        }

        // Reached after the loop ends, mostly through the break when a matching entry finds no
        // free cell on its page.
        if (i + 1 == length) { // the last app moves to the start of the next page
            nextApp.setPositionInfo(nextApp.screen + 1, 0, 0);
            LogAppInfo("fixAppPositionInfo__ AAA __", nextApp);
            saveAppInfoToDatabase(nextApp);
            return;
        }

        // Otherwise the entries from i on are pushed to the next page and the whole pass runs
        // again.
        fixAppPageOut(i);
        fixAppPositionInfo();
    }

    /**
     * Moves the entry at adjustIndex, and the entries right after it that equals reports as
     * matching it, one page on, then lays out from cell 0,0 the entries from adjustIndex on that
     * page. With 20 slots and 25 entries landing there, 20 fill the page and recursion pushes the
     * entry at adjustIndex + 20 onward.
     */
    private void fixAppPageOut(int adjustIndex) {
        LogMi.i(TAG, "wjx  fixAppPageOut__adjustIndex=" + adjustIndex + "__mCellCount=" + mCellCount);
        int length = mApps.size();
        if (adjustIndex >= length) {
            return;
        }

        ApplicationInfo adjustApp = mApps.get(adjustIndex);
        if (adjustIndex + 1 < length) {
            ApplicationInfo nextApp = null;

            boolean flag = true;
            for (int i = adjustIndex + 1; flag && i < length; i++) {
                nextApp = mApps.get(i);
                if (nextApp.equals(adjustApp)) {
                    nextApp.screen++;
                } else {
                    break;
                }
            }

            adjustApp.screen++;

            int pageOutAppSize = 0;
            int tempPage = adjustApp.screen;

            // Counts entries from adjustIndex that are on the new page, stopping at the first on a
            // later page; entries on earlier pages are passed over uncounted.
            for (int i = adjustIndex; i < length; i++) {
                ApplicationInfo app = mApps.get(i);
                if (app.screen > tempPage) {
                    break;
                }
                if (app.screen == tempPage) {
                    pageOutAppSize++;
                }
            }
            LogMi.i(TAG, "wjx  fixAppPageOut__pageCount=" + pageOutAppSize);
            if (pageOutAppSize <= mCellCount) {
                for (int i = adjustIndex; i < adjustIndex + pageOutAppSize; i++) {
                    ApplicationInfo app = mApps.get(i);
                    int tmpindex = i - adjustIndex;
                    // Each entry keeps its page and takes the slot at its offset; offset 6 with 4
                    // columns gives cell 2,1.
                    app.setPositionInfo(app.screen, tmpindex % mCellCount % mCellCountX, tmpindex % mCellCount / mCellCountX);
                    LogAppInfo("fixAppPageOut __ 111 __", app);
                    saveAppInfoToDatabase(app);
                }

            } else {
                for (int i = adjustIndex; i < adjustIndex + mCellCount; i++) {
                    ApplicationInfo app = mApps.get(i);
                    int tmpindex = i - adjustIndex;
                    app.setPositionInfo(app.screen, tmpindex % mCellCount % mCellCountX, tmpindex % mCellCount / mCellCountX);
                    LogAppInfo("fixAppPageOut __ 222 __", app);
                    saveAppInfoToDatabase(app);
                }
                if (adjustIndex + mCellCount < length) {
                    fixAppPageOut(adjustIndex + mCellCount);
                }
            }
        } else {
            // adjustApp is the last entry, so it alone moves to cell 0,0 of the next page.
            adjustApp.setPositionInfo(adjustApp.screen + 1, 0, 0);
            saveAppInfoToDatabase(adjustApp);
        }
    }
}
