package com.common;

/**
 * The locale and network codes that LocalConfigHelper.readConfiguration/writeConfiguration keep
 * in the launcher's private file.
 */
public class LocaleConfiguration {
    public String locale;
    public int mcc = -1;
    public int mnc = -1;
}
