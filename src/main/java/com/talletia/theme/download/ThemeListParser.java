/*
 * Turns a theme list XML stream into ThemeApkInfo entries. parseXml scans for theme start tags and
 * hands each one to parseThemeXml, which reads up to the matching end tag, taking the text of the
 * themeName and themeApk children and the previewBG attribute of a preview child. Exceptions are
 * printed instead of thrown, and a partly filled entry is still added.
 */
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

	public void parseXml(XmlPullParser parser, List<ThemeApkInfo> themeListData) {
		try {
			while (true) {
				int type = parser.next();
				if (type == XmlPullParser.END_DOCUMENT) {
					LogMi.i(TAG, "--parseXml-parse Theme xml  END----");
					break;
				}
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("theme")) {
					ThemeApkInfo themeApkInfo = new ThemeApkInfo() ;
					parseThemeXml(parser, themeApkInfo);
					if(themeApkInfo != null) {
						themeListData.add(themeApkInfo) ;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parseThemeXml(XmlPullParser parser, ThemeApkInfo themeApkInfo) {
		String tagName;
		try {
			while (true) {
				int type = parser.next();
				// nextText leaves the parser on the child's end tag, so the loop ends only at the
				// closing theme tag.
				if (type == XmlPullParser.END_TAG && parser.getName().equals("theme")) {
					return;
				}

				if (type != XmlPullParser.START_TAG) {
					continue;
				}

				tagName = parser.getName();
				LogMi.i(TAG, "---tagName=" + tagName);
				if (tagName.equals(themeName)) {
					themeApkInfo.setThemeName(parser.nextText());
				} else if (tagName.equals(themeApk)) {
					themeApkInfo.setThemeApk(parser.nextText());
				} else if (tagName.equals(themePreview)) {
					// The preview file name comes from an attribute rather than element text, and
					// is null when that attribute is absent.
					String preview = parser.getAttributeValue(
						null, "previewBG");
					 themeApkInfo.setThemePreview(preview);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
