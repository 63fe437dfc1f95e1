/*
 * Repairs the smart-layout grid positions (screen, cellX, cellY) of a list of app entries and
 * writes each changed entry to the launcher database. setup must run first to supply the launcher
 * and the grid size. fixAppsPosition then stores the list and display mode in fields that all the
 * private passes share, and runs three passes in order: place entries whose screen is -1, renumber
 * screens so they start at 0 with no gaps, then pack cells within each screen. Each pass sorts the
 * list with SortUtils.APP_CUSTOM_SMART_COMPARATOR and calls itself again after a change, so every
 * step relies on a freshly sorted list.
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

public class FixSmartAppInfoPosition {
	
    private static final String TAG = "FixSmartAppInfoPosition";
    
    private Launcher mLauncher;
    /**
     * Cells per screen, set in setup as width times height; for example a 4 by 5 grid gives 20.
     */
    private int mCellCount;
    private int mCellCountX = 0;
    private int mCellCountY = 0;
    /**
     * The caller's own list: it is sorted in place and its entries are changed directly.
     */
    private ArrayList<ApplicationInfo> mApps ;
    private int mDisplayMode ;
    
    public FixSmartAppInfoPosition(){
    	
    }
    
    public void setup(Launcher launcher, int cellCountX, int cellCountY) {
        mLauncher = launcher;
        mCellCountX = cellCountX;
        mCellCountY = cellCountY;
        mCellCount = mCellCountX * mCellCountY;
    }
    
    /**
     * The order matters: new entries need a screen before screens are renumbered, and screens must
     * be settled before cells are packed within them.
     */
    public void fixAppsPosition(ArrayList<ApplicationInfo> apps, int displaymode) {
    	mApps = apps;
    	mDisplayMode = displaymode;
    	calculateAppPosition();
    	fixAppPageInfo();
    	fixAppPositionInfo();
    }
    
    /**
     * -->>2
     * 对smartSceen<0的进行校正
     * 如果新增那么放在前一界面游标的位置
     */
    private void calculateAppPosition() {
    	int length= mApps.size();
    	//没有数据不用理会
		if (length == 0) {
			return;
		}
		//-->>2
		Collections.sort(mApps, SortUtils.APP_CUSTOM_SMART_COMPARATOR);
		LogMi.i(TAG, "trc calculateAppPosition ___length="+length);
		ApplicationInfo lastNode = mApps.get(length - 1);
		ApplicationInfo firstNode = mApps.get(0);
		
		LogMi.i(TAG, "trc calculateAppPosition ___lastNode.smartScreen="+lastNode.smartScreen+"__mCellCount="+
		mCellCount+"__mCellCountX="+mCellCountX+"__mCellCountY="+mCellCountY) ;
		LogAppInfo("calculateAppPosition __ 000 __", firstNode) ;
		// Here every entry is laid out by its index in row-major order. Example with 4 columns and
		// 5 rows (mCellCount 20): index 23 gets screen 23/20=1, cellX 23%20%4=3, cellY 23%20/4=0.
		if (lastNode.smartScreen == -1) {// 如果最后一个的smartSceen=-1，以-1为smartSceen下标所有应用的smartSceen=0,以此类推
			// A grid with a zero dimension leaves all positions untouched.
			if (mCellCountX > 0 && mCellCountY > 0){
				for (int i = 0; i < length; i++) {
					ApplicationInfo node = mApps.get(i);
					LogMi.i(TAG, "trc calculateAppPosition ___i="+i+"__mCellCount="+mCellCount+"__mCellCountX="+mCellCountX);
					node.setSmartPositionInfo(i / mCellCount, i%mCellCount % mCellCountX, i
							% mCellCount / mCellCountX);
					LogAppInfo("calculateAppPosition __ 111 __", node) ;
					saveAppInfoToDatabase(node);
				}
			}
		} else {//如果新增那么放在前一界面游标的位置
			// Only the first entry is placed in each call; the recursive call at the end re-sorts
			// and places the next one, and stops once the first entry no longer has screen -1.
			// With 4 columns and findNode at screen 2, cell (3,1): 3+1 is not below 4, so if there
			// are 5 rows the entry goes to screen 2, cell (0,2).
			if (firstNode.smartScreen == -1){
				//寻找装入的界面
				int findIndex = findInsertNode();
				ApplicationInfo findNode = mApps.get(findIndex);
				//如果当前界面有空缺
				if (findNode.smartCellX+1 < mCellCountX) {
					firstNode.setSmartPositionInfo(findNode.smartScreen, findNode.smartCellX + 1, findNode.smartCellY);
					LogAppInfo("calculateAppPosition __ 222 __", firstNode) ;
				} else if (findNode.smartCellY + 1 < mCellCountY) {
					firstNode.setSmartPositionInfo(findNode.smartScreen, 0, findNode.smartCellY + 1);
					LogAppInfo("calculateAppPosition __ 333 __", firstNode) ;
				}else{//新增界面
					firstNode.setSmartPositionInfo(findNode.smartScreen+1, 0, 0);
					LogAppInfo("calculateAppPosition __ 444 __", firstNode) ;
				}
				saveAppInfoToDatabase(firstNode);
				//继续判断其他的应用，
				calculateAppPosition();
			}
		}  
    }
    
	/**
	 * Returns the index of the entry after which the new first entry is placed. The start page is
	 * the last entry's screen in display mode 5. Otherwise it comes from an install page in
	 * ExtendConfigHelper when that is enabled, or else from an integer resource, with separate
	 * values for the com.android.stk package. The scan starts at index 1 and picks the first entry
	 * on a screen at or after the start page that is last on its screen and not in the
	 * bottom-right cell. If none matches, the last index is used.
	 */
	private int findInsertNode() {	
		int length= mApps.size();
		int resultIndex = -1;
		boolean isStk = "com.android.stk".equals(mApps.get(0).componentName.getPackageName());
		int findPageStart = -1;//新增应用放置时查找的起始界面
		if (mDisplayMode == 5) {//智能排序
			findPageStart = mApps.get(length - 1).smartScreen;
		}else{
			if(isStk){
                if(ExtendConfigHelper.ExCfgStkInstallPageEnable) {
                    findPageStart = ExtendConfigHelper.exCfgStkInstallPage;
                }else {
                    findPageStart = mLauncher.getResources().getInteger(
                            R.integer.stk_install_start_page);
                }
			}else{
                if(ExtendConfigHelper.ExCfgInstallPageEnable) {
                    findPageStart = ExtendConfigHelper.exCfgInstallPage;
                }else {
                    findPageStart = mLauncher.getResources().getInteger(
                            R.integer.install_start_page);
                }
			}
		}
		if(findPageStart != -1){
		    //firstNode 是最新的那个节点，smartScreen是-1，不算
            for (int i = 1; i < length; i++) {
                ApplicationInfo findNodeCur = mApps.get(i);
                if(i+1 >= length){
                    resultIndex = i;
                    break;
                }
                ApplicationInfo findNodeNext = mApps.get(i + 1);
                // The cell test fails only for the corner cell (mCellCountX-1, mCellCountY-1), so
                // a page whose last entry sits there counts as full.
                if (findNodeCur.smartScreen >=findPageStart
                        && findNodeCur.smartScreen != findNodeNext.smartScreen
                        && (findNodeCur.smartCellX + 1 < mCellCountX
                        || findNodeCur.smartCellY + 1 < mCellCountY)) {
                    resultIndex = i;
                    break;
                }
            }
			LogMi.i(TAG, "trc findInsertNode__isStk=" + isStk + "__resultIndex="+resultIndex);
		}else {
			// With no start page, new entries go after the last entry in sorted order.
			resultIndex = length-1;
		}
		return resultIndex;
	}
	
	/**
	 * Inserts the entry when its component is not yet stored and updates it otherwise; hidden
	 * entries are never written. A container of -1 is replaced with -200 first, and that change
	 * stays on the entry.
	 */
	private void saveAppInfoToDatabase(ApplicationInfo app){
		if (app.container == -1) {
        	app.container = -200L;
        }
        if (!app.isHide) {
        	if(!LauncherModel.isAppExitedInDatabase(mLauncher, app.componentName)){
        		LauncherModel.addAppToDatabase(mLauncher, app);
        	}else{
        		LauncherModel.updateAppInDatabase(mLauncher, app);
        	}
        }
	}
    
    /**
     * -->>2
     * 整理app界面，保证界面的起始界面为0
     * 如何防止无穷递归，算法？
     */
	private void fixAppPageInfo() {
		// First branch: every screen is shifted down by the first screen, so screens 2,2,3 become
		// 0,0,1, and editScreen is kept equal to smartScreen. The recursive call then takes the
		// second branch.
		int length = mApps.size();
		// 没有数据不用理会
		if (length == 0) {
			return;
		}
		// -->>2
		Collections.sort(mApps, SortUtils.APP_CUSTOM_SMART_COMPARATOR);
		ApplicationInfo firstNode = mApps.get(0); // 最小界面的首个元素，作游标往后移动
		int tempPage = 0;

		// 第一种可能 第一个比0大 全部减去首界面号，并保证容器返回0
		if (firstNode.smartScreen != 0) {
			int firtPage = firstNode.smartScreen;
			for (int i = 0; i < length; i++) {
				ApplicationInfo node = mApps.get(i);
				node.smartScreen = node.smartScreen - firtPage;
				node.editScreen = node.smartScreen;
				LogAppInfo("fixAppPageInfo __ 111 __", node) ;
				saveAppInfoToDatabase(node);
			}
			fixAppPageInfo();
		} else {
			// 第二种可能 前后界面差2以上，后面的全部前移，使界面相邻
			int i = 1;
			// When two neighbouring entries are two or more screens apart, the rest are shifted
			// down by the gap minus one. For example screens 0,3,3 have a gap of 3, so 2 is
			// subtracted, giving 0,1,1. The recursive call checks the whole list again.
			while (i < length) {
				ApplicationInfo secNode = mApps.get(i);
				if (secNode.smartScreen
						- firstNode.smartScreen < 2) {
					firstNode = secNode;
					i++;
					continue;
				}
				tempPage = secNode.smartScreen - firstNode.smartScreen;
				for (int j = i; j < length; j++) {
					ApplicationInfo fixNode = mApps.get(j);
					fixNode.smartScreen = fixNode.smartScreen - tempPage + 1;// 整体前移
					fixNode.editScreen = fixNode.smartScreen;
					LogAppInfo("fixAppPageInfo __ 222 __", fixNode) ;
					saveAppInfoToDatabase(fixNode);
				}
				fixAppPageInfo();
			}
		}
	}
	
	private void LogAppInfo (String note, ApplicationInfo info){
		LogMi.i(TAG, "trc __ "+ note + " _cellx="+info.smartCellX+"__cellY="+info.smartCellY+"__page="+info.smartScreen+"__info="+info);
	}

    /**
     * -->>2
     * 对smartSceen cellx cellY进行校正
     * 如果---》新增那么放在前一界面游标的位置
     * todo,性能优化，优化大数据的情况；保证正确
     */
    private void fixAppPositionInfo() {
    	int length = mApps.size();
    	LogMi.i(TAG, "trc __ fixAppPositionInfo__ length ="+length);
		// 没有数据不用理会
		if (length == 0) {
			return;
		}
		// -->>2
		Collections.sort(mApps, SortUtils.APP_CUSTOM_SMART_COMPARATOR);
		ApplicationInfo firstNode = mApps.get(0); // 最小界面的首个元素，作游标往后移动
		// The first entry is forced to screen 0, cell (0,0), even if only its cell was off, and
		// the pass restarts.
		if (firstNode.smartCellX != 0 || firstNode.smartCellY != 0) {
			firstNode.setSmartPositionInfo(0, 0, 0);
			LogAppInfo("fixAppPositionInfo__ 111 __", firstNode) ;
			saveAppInfoToDatabase(firstNode);
			fixAppPositionInfo();
		} else {
			
			int i = 1;
			// 只有一个应用时不用处理
			if (i >= length) {
				return;
			}
			ApplicationInfo secNode = mApps.get(i);
			while (i < length) {
				secNode = mApps.get(i);
				// A match from smartEquals with the previous entry moves this entry to the next
				// cell in the row, or to the start of the next row. On a full screen the loop
				// breaks, and the tail code after the loop handles it.
				if (firstNode.smartEquals(secNode)) {

					// 修正新增查重
					if (firstNode.smartCellX + 1 < mCellCountX) {
						secNode.setSmartPositionInfo(firstNode.smartScreen, firstNode.smartCellX + 1,
								firstNode.smartCellY);
						saveAppInfoToDatabase(secNode);
						LogAppInfo("fixAppPositionInfo__ 222 __", secNode) ;
						i++;
						firstNode = secNode;
						continue;
					} else if (firstNode.smartCellY + 1 < mCellCountY) {
						secNode.setSmartPositionInfo(firstNode.smartScreen, 0, firstNode.smartCellY + 1);
						saveAppInfoToDatabase(secNode);
						LogAppInfo("fixAppPositionInfo__ 333 __", secNode) ;
						i++;
						firstNode = secNode;
						continue;
					} else {
						// 界面满了
						break;
					}
				}
				
				// For a cell outside the grid, this entry and the following ones on the previous
				// entry's screen or earlier are chained one after another, each into the cell
				// after its predecessor. When a screen fills, the chain spills to cell (0,0) of
				// the next screen.
				if(secNode.smartCellX>=mCellCountX || secNode.smartCellY >= mCellCountY){
					// 将同页其他的挪到后面
					ApplicationInfo fixNodePre = firstNode;
					for (int j = i; j < length; j++) {
						ApplicationInfo fixNodeNext = mApps.get(j);
						if (fixNodeNext.smartScreen > firstNode.smartScreen) {//同页应用找到
							break;
						}
						if(fixNodePre.smartCellX+1 < mCellCountX){
							fixNodeNext.setSmartPositionInfo(fixNodePre.smartScreen, fixNodePre.smartCellX+1, fixNodePre.smartCellY);
							LogAppInfo("fixAppPositionInfo__111444 __", fixNodeNext) ;
						}else if(fixNodePre.smartCellY + 1< mCellCountY){
							fixNodeNext.setSmartPositionInfo(fixNodePre.smartScreen,  0, fixNodePre.smartCellY + 1);
							LogAppInfo("fixAppPositionInfo__111555 __", fixNodeNext) ;
						}else{
							fixNodeNext.setSmartPositionInfo(fixNodePre.smartScreen + 1, 0, 0);
							LogAppInfo("fixAppPositionInfo__111666 __", fixNodeNext) ;
						}
						saveAppInfoToDatabase(fixNodeNext);
						fixNodePre= fixNodeNext;
					}
				}

				// 修正原始界面的跳空
				if (firstNode.isSmartContinuous(secNode, mCellCountX, mCellCount)) {
					i++;
					firstNode = secNode;
					if (i >= length) {
						return;
					}
					continue;
				}

				//正常的 
				if (secNode.smartCellX < mCellCountX && secNode.smartCellY < mCellCountY) {// 修复跨页，坐标跳空
					if (secNode.smartScreen == firstNode.smartScreen) {// 同页其他的，不连续;
						// 将同页其他的挪到后面
						ApplicationInfo fixNodePre = firstNode;
						for (int j = i; j < length; j++) {
							ApplicationInfo fixNodeNext = mApps.get(j);
							if (fixNodeNext.smartScreen > firstNode.smartScreen) {//同页应用找到
								break;
							}
							if(fixNodePre.smartCellX+1 < mCellCountX){
								fixNodeNext.setSmartPositionInfo(fixNodePre.smartScreen, fixNodePre.smartCellX+1, fixNodePre.smartCellY);
								LogAppInfo("fixAppPositionInfo__ 444 __", fixNodeNext) ;
							}else if(fixNodePre.smartCellY + 1< mCellCountY){
								fixNodeNext.setSmartPositionInfo(fixNodePre.smartScreen,  0, fixNodePre.smartCellY + 1);
								LogAppInfo("fixAppPositionInfo__ 555 __", fixNodeNext) ;
							}else{
								fixNodeNext.setSmartPositionInfo(fixNodePre.smartScreen + 1, 0, 0);
								LogAppInfo("fixAppPositionInfo__ 666 __", fixNodeNext) ;
							}
							saveAppInfoToDatabase(fixNodeNext);
							fixNodePre= fixNodeNext;
						}
					} else {// 跨页
						for (int j = i; j < length; j++) {
							ApplicationInfo fixNode = mApps.get(j);
							if (fixNode.smartScreen > secNode.smartScreen) {//同页应用找到
								break;
							}
							int tempIndex = j - i;
							fixNode.setSmartPositionInfo(fixNode.smartScreen, tempIndex % mCellCount
									% mCellCountX, tempIndex % mCellCount / mCellCountX);
							LogAppInfo("fixAppPositionInfo__ jjj __", fixNode) ;
							saveAppInfoToDatabase(fixNode);
						}
					}
					fixAppPositionInfo();												
				} 

				else {
					// 修正新增更新的应用位置问题，放在前一个应用后面
					if (firstNode.smartCellX + 1 < mCellCountX) {
						secNode.setSmartPositionInfo(firstNode.smartScreen, firstNode.smartCellX + 1,
								firstNode.smartCellY);
						LogAppInfo("fixAppPositionInfo__ 777 __", secNode) ;
						saveAppInfoToDatabase(secNode);
						fixAppPositionInfo();
					} else if (firstNode.smartCellY + 1 < mCellCountY) {
						secNode.setSmartPositionInfo(firstNode.smartScreen, 0, firstNode.smartCellY + 1);
						LogAppInfo("fixAppPositionInfo__ 888 __", secNode) ;
						saveAppInfoToDatabase(secNode);
						fixAppPositionInfo();
					} else {
						secNode.setSmartPositionInfo(firstNode.smartScreen + 1, 0, 0);
						LogAppInfo("fixAppPositionInfo__ 999 __", secNode) ;
						saveAppInfoToDatabase(secNode);
						fixAppPositionInfo();
					}
				}
				if (i >= length){//防止数组越界，
					return;
				}
			}
			//同一页的最后一个是当前最后一个
			if(i+1 == length){
				secNode.setSmartPositionInfo(secNode.smartScreen+1, 0, 0);
				LogAppInfo("fixAppPositionInfo__ AAA __", secNode) ;
				saveAppInfoToDatabase(secNode);
			}else{
				fixAppPageOut(i);// 后面界面元素跨页，前移
				fixAppPositionInfo();
			}
		}
	}
    
    /**
     * -->>2
     * 修复跨页的应用
     */
	private void fixAppPageOut(int startIndex) {
		// Moves the entry at startIndex, and the entries right after it that smartEquals matches
		// with it, up one screen. It then counts the entries on that new screen from startIndex
		// and renumbers them row-major from (0,0). If more than mCellCount land there, only the
		// first mCellCount are renumbered and the call repeats from the first overflow. For
		// example, with mCellCount 20 and 23 entries counted, 20 are placed and
		// fixAppPageOut(startIndex+20) handles the rest.
		LogMi.i(TAG, "trc  fixAppPageOut__startIndex="+startIndex+"__mCellCount="+mCellCount);
		int i = 0;
		int length = mApps.size();
		int startPage; // 记录游标起始界面
		int pageCount = 0;		
		if (startIndex < length ) {
			ApplicationInfo startNode = mApps.get(startIndex);
			int startNodeIndex = startIndex + 1;
			if (startNodeIndex < length) {
				boolean finish = false; // 与起始节点位置相同的应用移到下一界面，遇到不同的就退出
				while (!finish) {
					ApplicationInfo node = mApps.get(startNodeIndex);
					if (node.smartEquals(startNode)) {
						node.smartScreen = node.smartScreen + 1;
						startNodeIndex++;
					}else {
						finish = true;
					}
					if(startNodeIndex >= length){
						finish = true;
					}
				}
				// The start entry is moved after the loop, so the loop can keep comparing the
				// following entries against its old position.
				startNode.smartScreen = startNode.smartScreen + 1;

				//统计改游标页的所有元素	
				startPage=startNode.smartScreen;
				for (i = startIndex; i < length; i++) {
					ApplicationInfo node = mApps.get(i);
					if(node.smartScreen > startPage){
						break;
					}
					if(node.smartScreen == startPage){
						pageCount++;
					}
				}

				LogMi.i(TAG, "trc  fixAppPageOut__pageCount="+pageCount);
				if(pageCount<=mCellCount){
					for(i=startIndex;i<startIndex+pageCount;i++){
						ApplicationInfo node = mApps.get(i);							
						int tmpindex = i-startIndex;
						node.setSmartPositionInfo(node.smartScreen,
								tmpindex % mCellCount % mCellCountX, tmpindex
										% mCellCount / mCellCountX);
						LogAppInfo("fixAppPageOut __ 111 __", node) ;
						saveAppInfoToDatabase(node);
					}
				}else{
					int k=startIndex;
					for(;k<startIndex+mCellCount;k++){
						ApplicationInfo node = mApps.get(k);
						int tmpindex = k-startIndex;
						node.setSmartPositionInfo(node.smartScreen,tmpindex % mCellCount % mCellCountX, tmpindex% mCellCount / mCellCountX);
						LogAppInfo("fixAppPageOut __ 222 __", node) ;
						saveAppInfoToDatabase(node);
					}
					if(k<length){
						fixAppPageOut(k);
					}
				}
			}
			else{
				// When the start entry is the last one, it just opens the next screen at cell
				// (0,0).
				startNode.setSmartPositionInfo(startNode.smartScreen+1, 0, 0);
				saveAppInfoToDatabase(startNode);
			}
		}
	}
}
