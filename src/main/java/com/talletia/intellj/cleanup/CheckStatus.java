/*
 * Two-state selection flag that a list row stores for its checkbox.
 */
package com.talletia.intellj.cleanup;

/**
 * 处理列表中CheckBox的点击状态枚举
 */
public enum CheckStatus {

    SELECTED,
    UNSELECTED

}
