package com.talletia.theme.download;

import com.common.LogMi;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ThemeListParser {
	final String TAG = "launcher2.theme";
	private static String themeVersion = "version";
	private static String themeName = "themeName";
	private static String themeApk = "themeApk";
	private static String themePreview = "preview";

	public void parseXml(XmlPullParser localPullParseObject, List<ThemeApkInfo> themeListData) {
		try {
			while (true) {
				int type = localPullParseObject.next();
				if (type == XmlPullParser.END_DOCUMENT) {
					LogMi.i(TAG, "--parseXml-parse Theme xml  END----");
					break;
				}
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if (localPullParseObject.getName().equals("theme")) {
					ThemeApkInfo themeApkInfo = new ThemeApkInfo() ;
					parseThemeXml(localPullParseObject, themeApkInfo);
					if(themeApkInfo != null) {
						themeListData.add(themeApkInfo) ;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parseThemeXml(XmlPullParser localPullParseObject, ThemeApkInfo mThemeApk) {
		String tagName;
		try {
			while (true) {
				int type = localPullParseObject.next();
				if (type == XmlPullParser.END_TAG && localPullParseObject.getName().equals("theme")) {
					return;
				}

				if (type != XmlPullParser.START_TAG) {
					continue;
				}

				tagName = localPullParseObject.getName();
				LogMi.i(TAG, "---tagName=" + tagName);
				if (tagName.equals(themeName)) {
					mThemeApk.setThemeName(localPullParseObject.nextText());
				} else if (tagName.equals(themeApk)) {
					mThemeApk.setThemeApk(localPullParseObject.nextText());
				} else if (tagName.equals(themePreview)) {
					String preview = localPullParseObject.getAttributeValue(
						null, "previewBG");
					 mThemeApk.setThemePreview(preview);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
