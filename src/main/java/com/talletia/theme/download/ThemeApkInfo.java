/*
 * Plain holder for one downloadable theme: its display name, APK name and preview URL. Values are
 * stored as given, with no checks. setThemeApk and getThemeApk read and write themeApkName, and
 * setThemePreview and getThemePreview handle the URL.
 */
package com.talletia.theme.download;

public class ThemeApkInfo {
    private String themeName;
    private String themeApkName;
    private String themePreviewUrl;

    public ThemeApkInfo() {

    }

    public ThemeApkInfo(String themename, String themeapkname, String themepreviewurl) {
        this.themeName = themename;
        this.themeApkName = themeapkname;
        this.themePreviewUrl = themepreviewurl;
    }

    public void setThemeName(String themename) {
        this.themeName = themename;
    }

    public String getThemeName() {
        return this.themeName;
    }

    public void setThemeApk(String themeapk) {
        this.themeApkName = themeapk;
    }

    public String getThemeApk() {
        return this.themeApkName;
    }

    public void setThemePreview(String themepreviewurl) {
        this.themePreviewUrl = themepreviewurl;
    }

    public String getThemePreview() {
        return this.themePreviewUrl;
    }
}
