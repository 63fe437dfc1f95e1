/*
 * Holds one launcher row as LauncherDBManager reads it: its _id, itemType, the component parsed
 * from the row, and where it sits as screen, cellX, cellY and container. The three-argument
 * constructor leaves all placement fields at zero. Every field can be changed through a setter.
 */
package com.talletia.intellj.datatype;

import android.content.ComponentName;

public class FavoriteInfo {

    private int id;
    private int itemType;
    /**
     * Null when the row's intent or component-name text was empty, or when the intent could not be
     * parsed.
     */
    private ComponentName componentName;

    private int screenNumber;
    private int cellX;
    private int cellY;
    /**
     * Container id copied from the row; loadAppInfos selects only rows whose container is -200.
     */
    private int container;

    public FavoriteInfo() {
        super();
    }

    public FavoriteInfo(int id, int itemType, ComponentName componentName) {
        super();
        this.id = id;
        this.itemType = itemType;
        this.componentName = componentName;
    }

    /**
     * The argument order matches the column reads in both LauncherDBManager parsers: id, itemType,
     * component, screen, cellX, cellY, container.
     */
    public FavoriteInfo(int id, int itemType, ComponentName componentName, int screenNumber, int cellX, int cellY,
            int container) {
        super();
        this.id = id;
        this.itemType = itemType;
        this.componentName = componentName;
        this.screenNumber = screenNumber;
        this.cellX = cellX;
        this.cellY = cellY;
        this.container = container;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getScreenNumber() {
        return screenNumber;
    }

    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    public int getCellX() {
        return cellX;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public int getContainer() {
        return container;
    }

    public void setContainer(int container) {
        this.container = container;
    }

}
