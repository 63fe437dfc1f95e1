/*
 * Holds one launcher shortcut's usage record: its component as package and class strings, launch
 * count, total use time in milliseconds, last launch timestamp, home-screen position and
 * container, plus UI state such as icon, display name and check status. Derived getters turn the
 * millisecond values into seconds, minutes, hours and whole days since last use. Instances can be
 * passed through a Parcel, where writeToParcel and the Parcel constructor must keep the same field
 * order. Icon, name, check status and the used flag are not carried across.
 */
package com.talletia.intellj.cleanup;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.talletia.intellj.datatype.CommonListItem;

import java.util.Date;

/**
 * Launcher快捷方式组件的数据封装Bean
 * 
 */
public class AppUsageDTO extends CommonListItem implements Parcelable {

    /**
     * 快捷方式对应的包名
     */
    private String packageName;

    /**
     * 快捷方式对应的类名
     */
    private String appCls;

    /**
     * 快捷方式中App的图标
     */
    private Drawable appIcon;

    /**
     * 当前项被点击的状态：是否选中
     */
    private CheckStatus status;

    /**
     * App被启动的次数
     */
    private int launchCount;

    /**
     * 最后一次启动的时间
     */
    private long lastUseTime;

    /**
     * App被使用的时间
     */
    private long useTimes;
    
    /**
     * App的名称
     */
    private String appName;

    /**
     * App未启动天数
     */
    private int unUseDays;

    /**
     * 快捷方式所在的屏号
     */
    private int screenNumber;

    /**
     * 快捷方式所在的Row位置
     */
    private int cellX;

    /**
     * 快捷方式所在的Column位置
     */
    private int cellY;

    /**
     * 该App是否适用
     */
    private boolean isAppUsed;

    /**
     * 快捷方式所在的Container
     */
    private int container;

    /**
     * 构造函数
     */
    public AppUsageDTO() {
    }

    /**
     * 构造函数
     * 
     * @param componentName
     * @param launchCount
     * @param useTimes
     * @param lastUseTime
     */
    public AppUsageDTO(ComponentName componentName, int launchCount, long useTimes, long lastUseTime) {
        // Only the package and class strings are kept, and getComponentName builds a new
        // ComponentName from them on each call. Screen number, cell coordinates and container stay
        // at 0 with this constructor.
        this.packageName = componentName.getPackageName();
        this.appCls = componentName.getClassName();
        this.launchCount = launchCount;
        this.useTimes = useTimes;
        this.lastUseTime = lastUseTime;
    }

    /**
     * 构造函数
     * 
     * @param componentName
     * @param launchCount
     * @param useTimes
     * @param lastUseTime
     * @param screenNumber
     * @param cellX
     * @param cellY
     * @param container
     */
    public AppUsageDTO(ComponentName componentName, int launchCount, long useTimes, long lastUseTime,int screenNumber, int cellX,
            int cellY, int container) {
        // Also records where the shortcut sits; isHotSets later reads the container value stored
        // here.
        this.launchCount = launchCount;
        this.useTimes = useTimes;
        this.lastUseTime = lastUseTime;
        this.packageName = componentName.getPackageName();
        this.appCls = componentName.getClassName();
        this.screenNumber = screenNumber;
        this.cellX = cellX;
        this.cellY = cellY;
        this.container = container;
    }

    /**
     * 获得该组件的ComponentName对象
     * 
     * @return
     */
    public ComponentName getComponentName() {
        // IntelljListActivity compares this result's package and class with a reported component
        // to find the row to remove.
        return new ComponentName(this.packageName, this.appCls);
    }

    /**
     * @return the launchCount
     */
    public int getLaunchCount() {
        return launchCount;
    }

    /**
     * @param launchCount the launchCount to set
     */
    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    /**
     * @return the lastUseTime
     */
    public long getLastUseTime() {
        return lastUseTime;
    }
    
    /**
     * 返回最后一次启动距离现在的时间间隔
     * @return 天
     */
    public int getLastInterval(){
        // Truncating integer division turns elapsed milliseconds into whole days. For a last use
        // 90,000,000 ms ago, that is 90,000 s, then 1,500 min, then 25 h, so 1 day. The result
        // depends on the clock at call time, and a lastUseTime of 0 measures from the epoch.
        Long interval = (System.currentTimeMillis() - lastUseTime) / 1000 / 60 / 60 / 24;
        return interval.intValue();
    }
    
    /**
     * @param lastUseTime the lastUseTime to set
     */
    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    /**
     * @return the useTimes
     */
    public long getUseTimesInMills() {
        return useTimes;
    }

    /**
     * @return the sec
     */
    public float getUseTimesInSecs() {
        // Float division keeps fractions, so 2,500 ms gives 2.5.
        return useTimes / 1000f;
    }

    /**
     * @return the minute
     */
    public float getUseTimesInMins() {
        return useTimes / 1000f / 60f;
    }

    /**
     * @return the hour
     */
    public float getUseTimesInHrs() {
        // For 5,400,000 ms this gives 5,400 s, then 90 min, then 1.5 h.
        return (useTimes / 1000f / 60f / 60f);
    }

    /**
     * @return the screenNumber
     */
    public int getScreenNumber() {
        return screenNumber;
    }

    /**
     * @param screenNumber the screenNumber to set
     */
    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    /**
     * @return the cellX
     */
    public int getCellX() {
        return cellX;
    }

    /**
     * @param cellX the cellX to set
     */
    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    /**
     * @return the cellY
     */
    public int getCellY() {
        return cellY;
    }

    /**
     * @param cellY the cellY to set
     */
    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    /**
     * @param useTimes the useTimes to set
     */
    public void setUseTimes(long useTimes) {
        this.useTimes = useTimes;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Debug text that calls getLastInterval, so the interval it shows reflects the moment of
        // the call. The last-use date is formatted in the default locale.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppUsageDTO");
        stringBuilder.append("____");
        stringBuilder.append("packageName:");
        stringBuilder.append(getPackageName());
        stringBuilder.append("__");
        stringBuilder.append("className:");
        stringBuilder.append(appCls);
        stringBuilder.append("__");
        stringBuilder.append("launchCount:");
        stringBuilder.append(launchCount);
        stringBuilder.append("__");
        stringBuilder.append("lastUseTime:");
        stringBuilder.append(new Date(lastUseTime).toLocaleString());
        stringBuilder.append("___");
        stringBuilder.append("useTimesInHr:");
        stringBuilder.append(this.getUseTimesInHrs());
        stringBuilder.append("___");
        stringBuilder.append("useTimesInMills:");
        stringBuilder.append(this.getUseTimesInMills());
        stringBuilder.append("__");
        stringBuilder.append("interval::");
        stringBuilder.append(this.getLastInterval());

        stringBuilder.append("__");
        stringBuilder.append("screenNumber:");
        stringBuilder.append(screenNumber);
        stringBuilder.append("__");
        stringBuilder.append("cellX:");
        stringBuilder.append(cellX);
        stringBuilder.append("__");
        stringBuilder.append("cellY:");
        stringBuilder.append(cellY);
        stringBuilder.append("__");
        stringBuilder.append("container:");
        stringBuilder.append(container);

        return stringBuilder.toString();
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the appCls
     */
    public String getAppCls() {
        return appCls;
    }

    /**
     * @param appCls the appCls to set
     */
    public void setAppCls(String appCls) {
        this.appCls = appCls;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads the fields in exactly
        // the same sequence, and changing one side without the other shifts every later field.
        // appIcon, status, appName and isAppUsed are not written.
        dest.writeInt(this.launchCount);
        dest.writeLong(this.useTimes);
        dest.writeLong(this.lastUseTime);
        dest.writeString(this.packageName);
        dest.writeString(this.appCls);
        dest.writeInt(this.screenNumber);
        dest.writeInt(this.cellX);
        dest.writeInt(this.cellY);
        dest.writeInt(this.container);
        dest.writeInt(this.unUseDays);
    }

    /**
     * Rebuilds an instance from data written by writeToParcel. Fields that are not in the parcel
     * keep their defaults, so status is null and isAppUsed is false after the round trip.
     */
    public AppUsageDTO(Parcel source) {
        this.launchCount = source.readInt();
        this.useTimes = source.readLong();
        this.lastUseTime = source.readLong();
        this.packageName = source.readString();
        this.appCls = source.readString();
        this.screenNumber = source.readInt();
        this.cellX = source.readInt();
        this.cellY = source.readInt();
        this.container = source.readInt();
        this.unUseDays = source.readInt();
    }

    /**
     * Parcel uses this creator to rebuild instances through the Parcel constructor and to allocate
     * typed arrays.
     */
    public static Parcelable.Creator<AppUsageDTO> CREATOR = new Parcelable.Creator<AppUsageDTO>() {
        @Override
        public AppUsageDTO[] newArray(int size) {
            return new AppUsageDTO[size];
        }

        @Override
        public AppUsageDTO createFromParcel(Parcel source) {
            return new AppUsageDTO(source);
        }
    };

    /**
     * @return the appIcon
     */
    public Drawable getAppIcon() {
        return appIcon;
    }

    /**
     * @param appIcon the appIcon to set
     */
    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * @return the status
     */
    public CheckStatus getStatus() {
        // Null until a checkbox change in IntelljListActivity sets it.
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(CheckStatus status) {
        this.status = status;
    }

    /**
     * @return the unUseDays
     */
    public int getUnUseDays() {
        // unUseDays is only stored and parcelled. Nothing here derives it from lastUseTime, unlike
        // getLastInterval.
        return unUseDays;
    }

    /**
     * @param unUseDays the unUseDays to set
     */
    public void setUnUseDays(int unUseDays) {
        this.unUseDays = unUseDays;
    }

    public boolean isAppUsed() {
        return isAppUsed;
    }

    public void setAppUsed(boolean isAppUsed) {
        this.isAppUsed = isAppUsed;
    }

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getContainer() {
        return container;
    }

    public void setContainer(int container) {
        this.container = container;
    }

    /**
     * 快捷方式是否位于Hotseat容器中
     */
    public boolean isHotSets() {
        // True only when container equals -101. An instance built without the eight-argument
        // constructor or setContainer has container 0 and returns false.
        return -101 == container;
    }
}
