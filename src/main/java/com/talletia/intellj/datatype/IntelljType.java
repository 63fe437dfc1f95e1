/*
 * Separates the two kinds of action, INTELLJ_CLEAN and INTELLJ_UNISTALL.
 */
package com.talletia.intellj.datatype;

public enum IntelljType {
    INTELLJ_CLEAN,
    /** 一键卸载 */
    INTELLJ_UNISTALL;
}
