/*
 * Loads customization settings from one XML file on the device into public static fields that the
 * rest of the program reads directly. checkConfig is the entry point: it checks that the file
 * exists and, the first time, hands it to domParse. domParse walks the root's direct children and
 * passes each attribute key and its text to setAttributeValue. That method matches the key against
 * a fixed set of strings and writes a value field plus, for most keys, a companion Enable flag
 * recording that the file supplied it. Fields keep their initializer defaults until a matching
 * entry is read, and nothing here resets them afterwards.
 */
package com.common;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Every member is static, so callers go through the class name and there is no per-instance state.
 */
public final class ExtendConfigHelper{

    /**
     * Passed as the tag to every LogMi.d call in this class.
     */
    private static final String TAG = "ExtendConfigHelper";
    /**
     * Gates the per-key log lines in setAttributeValue and one line each in checkConfig and
     * domParse; it starts false and no method here assigns it.
     */
    private static boolean DEBUG = false;
    /**
     * domParse sets this after every attempt, successful or not, and checkConfig checks it, so a
     * file that failed to parse is not retried through checkConfig; calling domParse directly
     * ignores the flag and parses again.
     */
    private static boolean isReadXML = false;

    /**
     * Becomes true only when checkConfig's call to domParse returns true; a missing file or failed
     * parse leaves it false, and no method here sets it back to false.
     */
    public static  boolean ExtendedCustomEnable = false;
    /**
     * Directory prefix that the file path constant below builds on.
     */
    public static final String EXTEND_CONIFG_PATH = "/system/etc/custom_config/app";
    /**
     * Fixed at class load; checkConfig always uses this path, while domParse accepts any File it
     * is given.
     */
    private static final String CONFIG_MIFAVOR_XML = EXTEND_CONIFG_PATH + "/Launcher/configMifavor.xml";

    //default values
    public static int exCfgScreensNum = -1;
    /**
     * For int keys that have a range check, -1 fails that check, so -1 together with a false
     * Enable flag means the file gave no usable value.
     */
    public static int exCfgDefaulScreen = -1;
    public static int exCfgInstallPage = -1;
    public static int exCfgStkInstallPage = -1;
    public static int exCfgEffectType = -1;
    /**
     * The text size values are flagged only when greater than zero; a configured 0 is stored but
     * leaves the flag false.
     */
    public static int exCfgMainmenuIconTextsize = -1;
    public static int exCfgWorkspaceIconTextsize = -1;
    public static boolean exCfgNotNeedLockSetting = false;
    public static boolean exCfgIsDual = false;
    /**
     * Unlike most booleans here this one defaults to true, so an absent key and an entry of "true"
     * give the same value, and only ExCfgCycleEnable tells them apart.
     */
    public static boolean exCfgCycle = true;
    public static boolean exCfgMainmenuWallpaper = false;
    public static boolean exCfgNotNeedLockWallpaper = false;
    public static boolean exCfgIsMultiSimEnabled = false;
    public static boolean exCfgNeedWidgetCenterText = false;
    public static boolean exCfgHideDownLoaderAppIcon = false;
    public static boolean exCfgHideQuickSearchBar = false;
    public static boolean exCfgCheckUnicomApp = false;
    public static boolean exScaleBitmap = false;
    /**
     * Stored as a fraction, not a percent: a config value of 80% gives 80 * 0.01f = 0.8f, and the
     * default 1.0f equals a configured 100%.
     */
    public static float exScaleBitmapScale = 1.0f;
    public static boolean exCfgSupportSetWallpaperForBoth = true;
    public static boolean exCfgShowLockweather = true;
    public static boolean exCfgSupportThemeChange =false;
    public static boolean exCfgDrawWallpaperSelf = false;
    public static boolean exCfgMainmenuTransitionAni = false;
    public static boolean exCfgMainmenuEnterAni = false;
    public static boolean exCfgShowInfo = false;
    public static boolean exCfgTurkey = false;
    public static boolean exCfgWorkspaceTextDoubleLine = false;
    public static boolean exCfgDefaultWallpaperIsSingle = false;
    public static boolean exCfgSupportWorkspaceUpGesture = false;
    public static boolean exCfgSupportWorkspaceDownGesture = false;
    public static boolean exCfgStkNeedBgIcon = false;
    public static boolean exCfgBrowserNeedBgIcon = false;
    //select settings
    public static boolean exCfgSupportLockweatherSetting = true;
    public static boolean exCfgSupportLockGestureSetting = true;
    public static boolean exCfgSupportScreenEditSetting =true;
    public static boolean exCfgSupportScreenCycleSetting =false;
    public static boolean exCfgSupportShowBadgesSetting =false;
    public static boolean exCfgSupporLockscreenSetting = true;
    public static boolean exCfgSupporLockscreenWallpaperSetting = false;
    public static boolean exCfgSupporStatusBarSetting = true;
    public static boolean exCfgSupporSoundSetting = true;
    /**
     * Stays null until a default_theme_package entry is read; after that it holds the element's
     * text as given.
     */
    public static String exCfgDefaultThemePackage = null;
    public static boolean exCfgNoticationPreferred = true;
    /**
     * Flagged only when the parsed value is zero or more.
     */
    public static int exCfgAppFilter = -1;
    public static boolean exCfgCustomizeMenu = false;
    /**
     * Unlike the other ints this does not start at -1, and a configured value is flagged with no
     * range check, so any integer, negative included, is accepted.
     */
    public static int exCfgWallpaperAlphaBlur = 0x9a;

    /**
     * Has no initializer, so it starts false like the other flags, and turns true only when
     * config_desktopScreens parses to a value above zero.
     */
    public static boolean ExCfgScreensEnable;
    /**
     * Each Enable flag only ever moves from false to true: if config_desktopScreens is 5 and a
     * later duplicate entry gives 0, the result is exCfgScreensNum 0 with ExCfgScreensEnable still
     * true.
     */
    public static boolean ExCfgDefaultScreenEnable = false;
    /**
     * Set for any integer the file gives, since the install page keys have no range check.
     */
    public static boolean ExCfgInstallPageEnable = false;
    public static boolean ExCfgStkInstallPageEnable= false;
    public static boolean ExCfgEffectTypeEnable = false;
    public static boolean ExCfgMainmenuIconTextsizeEnable= false;
    public static boolean ExCfgWorkspaceIconTextsizeEnable= false;
    public static boolean ExCfgNotNeedLockSettingEnable= false;
    public static boolean ExCfgIsDualEnable= false;
    public static boolean ExCfgCycleEnable= false;
    public static boolean ExCfgMainmenuWallpaperEnable= false;
    public static boolean ExCfgNotNeedLockWallpaperEnable= false;
    public static boolean ExCfgIsMultiSimEnabledEnable = false;
    public static boolean ExCfgNeedWidgetCenterTextEnable = false;
    public static boolean ExCfgHideDownLoaderAppIconHEnable = false;
    public static boolean ExCfgHideQuickSearchBarEnable = false;
    public static boolean ExCfgCheckUnicomAppEnable = false;
    public static boolean ExCfgScaleBitmapEnable = false;
    /**
     * Set only after the first piece of the scale text parses as a float, so an entry of "%" alone
     * leaves it false.
     */
    public static boolean ExCfgScalebitmapScaleEnable = false;
    public static boolean ExCfgLockWeatherEnable = false;
    public static boolean ExCfgWallpaperForBothEnable = false;
    /**
     * This is the flag that support_theme_change sets, alongside exCfgSupportThemeChange.
     */
    public static boolean ExCfgEnableThemeChangeEnable = false;

    /**
     * Defaults to true, so only ExCfgWeatherCpEnable shows whether the file set it.
     */
    public static boolean exCfgWeatherCp = true;
    public static boolean ExCfgWeatherCpEnable = false;

    public static boolean ExCfgDrawWallpaperSelfEnable = false;
    public static boolean ExCfgMainmenuTransitionAniEnable =false;
    public static boolean ExCfgMainmenuEnterEnable =false;
    public static boolean ExCfgShowInfoEnable =false;
    public static boolean ExCfgTurkeyEnable =false;
    public static boolean ExCfgWorkspaceTextDoubleLineEnable =false;
    public static boolean ExCfgDefaultWallpaperIsSingleEnable =false;
    public static boolean ExCfgSupportWorkspaceUpGestureEnable =false;
    public static boolean ExCfgSupportWorkspaceDownGestureEnable =false;
    public static boolean ExCfgStkNeedBgIconEnable =false;
    public static boolean ExCfgBrowserNeedBgIconEnable =false;

    /**
     * This is the flag written by support_set_wallpaper_for_both, paired with
     * exCfgSupportSetWallpaperForBoth.
     */
    public static boolean ExCfgSupportSetWallpaperForBothEnable =false;
    public static boolean ExCfgSupportLockweatherSettingEnable = false;
    public static boolean ExCfgSupportLockGestureSettingEnable =false;
    public static boolean ExCfgSupportScreenEditSettingEnable =false;
    public static boolean ExCfgSupportScreenCycleSettingEnable =false;
    public static boolean ExCfgSupportShowBadgesSettingEnable =false;
    public static boolean ExCfgSupporLockScreenSettingEnable =false;
    public static boolean ExCfgSupporLockScreenWallpaperSettingEnable =false;
    /**
     * Paired with exCfgSupporStatusBarSetting through the support_statusbar_setting key.
     */
    public static boolean ExCfgSupporStarusBarSettingEnable =false;
    public static boolean ExCfgSupporSoundSettingEnable =false;
    /**
     * Defaults to true, like exCfgShowBadges below, so a false value can come only from the file.
     */
    public static boolean exCfgAutoReminder = true;
    public static boolean ExCfgAutoReminderEnable = false;
    public static boolean exCfgShowBadges = true;
    public static boolean ExCfgShowBadgesEnable = false;
    public static boolean exCfgGesture = false;
    public static boolean ExCfgGestureEnable = false;
    /**
     * Set even when the element is empty, so a true flag can come with an empty
     * exCfgDefaultThemePackage.
     */
    public static boolean ExCfgDefaultThemePackageEnable =false;
    public static boolean ExCfgNoticationPreferredEnable =false;
    public static boolean ExCfgAppFilterEnable =false;
    public static boolean ExCfgCustomizeMenuEnable = false;
    public static boolean ExCfgWallpaperAlphaBlurEnable = false;

    /**
     * Reads the config file once, if it exists, and fills the static fields. The first log line is
     * written on every call, including calls after the file has been read. An empty or non-numeric
     * value for an int or float key ends the parse as a failure, and the settings applied before
     * the bad entry stay set.
     */
    public static void checkConfig() {
        // Taken before the existence check so the second log line can report the milliseconds
        // spent on the check and the parse.
        long begin = System.currentTimeMillis();
        LogMi.d(TAG, "CheckScreenExtendCustom() ExtendedCustomEnable =  "+ExtendedCustomEnable+"_begin time:"+begin);
        File file = new File(CONFIG_MIFAVOR_XML);
        // A missing file leaves isReadXML false, so each later call checks the path again and
        // parses the file once it appears.
        if (!file.exists()) {
            if(DEBUG) {
                LogMi.d(TAG, "file is not exist!");
            }
        }else{
            // After any parse attempt this skips straight to the end, so a repeat call only writes
            // the first log line.
            if(!isReadXML) {
                // The return value is the only success signal here, since domParse prints its
                // caught exceptions itself and none reach this caller.
                if (domParse(file)) {
                    ExtendedCustomEnable = true;
                }

                // The elapsed time is end minus begin, e.g. a begin of 1000 and an end of 1012
                // logs _times:12.
                LogMi.d(TAG, "CheckScreenExtendCustom() ExtendedCustomEnable =  " + ExtendedCustomEnable + "_times:" + (System.currentTimeMillis() - begin));
            }
        }
    }

    /**
     * Parses the file and applies each entry in document order. If the same key appears twice, the
     * later value wins. Returns true only when the whole loop finishes. Parser, SAX and I/O errors,
     * and a number that does not parse, are caught and printed and return false.
     */
    public static boolean domParse(File file) {
        if (DEBUG) {
            LogMi.d(TAG,"---domParse--");
        }
        boolean sucess = false;
        try{
            // A new factory and builder with default settings are made on each call; nothing is
            // cached between calls.
            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
            DocumentBuilder db=dbf.newDocumentBuilder();
            // The whole file is parsed before any entry is applied, so a malformed file throws
            // SAXException here and no field changes.
            Document domDocument = db.parse(file);
            Element documentElement = domDocument.getDocumentElement();
            // Only the root's direct children are visited; elements nested deeper are never
            // treated as entries, though their text becomes part of their parent's value.
            NodeList nodeList = documentElement.getChildNodes();
            for (int i=0;i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                // Text, comment and whitespace nodes have no attributes and are skipped, so line
                // breaks and indentation between entries do not matter.
                if(node.hasAttributes()){
                    // The key is the text of the first attribute, whatever that attribute is
                    // named. The value is the element's whole text content, including any
                    // whitespace and nested text; only the number keys trim it.
                    setAttributeValue(node.getAttributes().item(0).getTextContent(),node.getTextContent());
                }
            }
            sucess = true;
        } catch (ParserConfigurationException e) {
            // Each caught failure is printed by printStackTrace rather than through LogMi, and the
            // method falls through with sucess still false.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Placed after the try so it runs on success and on every caught failure, which is what
        // stops checkConfig from retrying.
        isReadXML = true;
        return sucess;
    }

    /**
     * Maps one key to its field by exact, case-sensitive comparison; a key that matches no branch
     * is ignored with no log and no error.
     */
    private static void setAttributeValue(String attr,String val) {
        // The string literal comes first in each equals call, so a null key matches nothing
        // instead of throwing.
        if ("config_desktopScreens".equals(attr)) {
            // The value is trimmed, so " 5" gives 5; an empty value throws NumberFormatException,
            // which domParse catches.
            exCfgScreensNum = Integer.valueOf(val.trim());
            // Zero or a negative count is stored but not flagged; only 1 or more turns
            // ExCfgScreensEnable on.
            if(exCfgScreensNum > 0 ){
                ExCfgScreensEnable = true;
            }
            if (DEBUG) {
                LogMi.d(TAG, "exCfgScreensNum=   "+exCfgScreensNum);
            }
        }else if ("config_defaultScreen".equals(attr)) {
            exCfgDefaulScreen = Integer.valueOf(val.trim());
            // The check is >= 0, unlike the screen count, so 0 is stored and flagged.
            if(exCfgDefaulScreen >= 0){
                ExCfgDefaultScreenEnable = true;
            }
            if (DEBUG) {
                LogMi.d(TAG, "exCfgDefaulScreen=   "+exCfgDefaulScreen);
            }
        }else if ("wallpaper_alpha_blur".equals(attr)) {
            // No range check here, and Integer.valueOf reads decimal text only, so a hex-style
            // value such as 0x20 throws NumberFormatException and ends the parse.
            exCfgWallpaperAlphaBlur = Integer.valueOf(val.trim());
            ExCfgWallpaperAlphaBlurEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgWallpaperAlphaBlur =   "+exCfgWallpaperAlphaBlur);
            }
        }else if ("default_appfilter".equals(attr)) {
            exCfgAppFilter = Integer.valueOf(val.trim());
            // Same >= 0 rule as the default screen: 0 is flagged, -1 is stored without the flag.
            if(exCfgAppFilter >= 0){
                ExCfgAppFilterEnable = true;
            }
            if (DEBUG) {
                LogMi.d(TAG, "exCfgAppFilter =   "+exCfgAppFilter);
            }
        }else if ("install_start_page".equals(attr)) {
            // Stored and flagged for any integer, negative ones included.
            exCfgInstallPage = Integer.valueOf(val.trim());
            ExCfgInstallPageEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgInstallPage=   "+exCfgInstallPage);
            }
        }else if ("stk_install_start_page".equals(attr)) {
            exCfgStkInstallPage = Integer.valueOf(val.trim());
            ExCfgStkInstallPageEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgStkInstallPage=   "+exCfgStkInstallPage);
            }
        }else if ("defalt_effect_type".equals(attr)) {
            // 0 is accepted and flagged, while a negative value is stored with
            // ExCfgEffectTypeEnable left false.
            exCfgEffectType = Integer.valueOf(val.trim());
            if(exCfgEffectType >= 0){
                ExCfgEffectTypeEnable = true;
            }
            if (DEBUG) {
                LogMi.d(TAG, "ExCfgEffectType=   "+exCfgEffectType);
            }
        }else if ("mainmenu_icon_textsize".equals(attr)) {
            // Must be above zero to be flagged; e.g. 0 is stored as 0 and
            // ExCfgMainmenuIconTextsizeEnable stays false.
            exCfgMainmenuIconTextsize = Integer.valueOf(val.trim());
            if(exCfgMainmenuIconTextsize > 0){
                ExCfgMainmenuIconTextsizeEnable = true;
            }
            if (DEBUG) {
                LogMi.d(TAG, "exCfgMainmenuIconTextsize =   "+exCfgMainmenuIconTextsize);
            }
        }else if ("workspace_icon_textsize".equals(attr)) {
            exCfgWorkspaceIconTextsize = Integer.valueOf(val.trim());
            if(exCfgWorkspaceIconTextsize > 0){
                ExCfgWorkspaceIconTextsizeEnable = true;
            }
            if (DEBUG) {
                LogMi.d(TAG, "exCfgWorkspaceIconTextsize =   "+exCfgWorkspaceIconTextsize);
            }
        }else if ("not_need_lock_setting".equals(attr)) {
            // Boolean.valueOf gives true only for the text "true" in any letter case with no
            // surrounding whitespace, so an element whose text is a newline, "true" and a newline
            // stores false while its flag is still set.
            exCfgNotNeedLockSetting = Boolean.valueOf(val);
            ExCfgNotNeedLockSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgNotNeedLockSetting=   "+exCfgNotNeedLockSetting);
            }
        }else if ("is_dual".equals(attr)) {
            exCfgIsDual = Boolean.valueOf(val);
            ExCfgIsDualEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgIsDual=   "+exCfgIsDual);
            }
        }else if ("config_cycle_screen".equals(attr)) {
            // Because exCfgCycle defaults to true, any text other than "true" here changes it to
            // false and sets the flag.
            exCfgCycle = Boolean.valueOf(val);
            ExCfgCycleEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgCycle=   "+ exCfgCycle);
            }
        }else if("config_scale_bimap".equals(attr)) {
            exScaleBitmap = Boolean.valueOf(val);
            ExCfgScaleBitmapEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exScaleBitmap=   "+exScaleBitmap);
            }
        }else if("config_scale_bimap_scale".equals(attr)) {
            // The text is split on the percent sign and the first piece is read as a percentage,
            // e.g. "75%" gives ["75"] and a scale of 0.75f; "75" with no sign gives the same
            // result.
            String valueOrg=val;
            String []value =val.split("%");
            // Unlike the log lines in the other branches, the three here are not behind DEBUG and
            // print each time this key is read.
            LogMi.d(TAG,"test debug beginDragShared decodeXmlFileExtendCustom 111,valueOrg="+valueOrg+",value="+val);
            // The value "%" alone splits into an empty array, so the scale and its flag keep their
            // earlier values. An empty value splits into [""], which passes this check, and
            // Float.valueOf then throws NumberFormatException, which domParse catches.
            if(val != null && value.length > 0){
                // Logs every piece of the split, though only value[0] is used; e.g. "50%25" splits
                // into ["50", "25"] and only 50 counts.
                for (String s1 : value) {
                    LogMi.d(TAG,"test debug beginDragShared decodeXmlFileExtendCustom 111++, s="+s1);
                }
                // Float.valueOf accepts decimals, so "12.5%" gives about 0.125f.
                exScaleBitmapScale = Float.valueOf(value[0])*0.01f;
                ExCfgScalebitmapScaleEnable = true;
            }
            // Runs even when the length check failed, so it then shows the values left from
            // before.
            LogMi.d(TAG,"test debug beginDragShared decodeXmlFileExtendCustom 222,\texScaleBitmapScale="+exScaleBitmapScale+",ExCfgScalebitmapScaleEnable="+ExCfgScalebitmapScaleEnable);
        }else if("config_lock_weather".equals(attr)) {
            // This key sets ExCfgLockWeatherEnable, a flag whose name differs from that of its
            // value field.
            exCfgShowLockweather = Boolean.valueOf(val);
            ExCfgLockWeatherEnable =true;
            if (DEBUG) {
                LogMi.d(TAG, "showlockweather=   "+exCfgShowLockweather);
            }
        }else if("support_theme_change".equals(attr)) {
            // Pairs exCfgSupportThemeChange with ExCfgEnableThemeChangeEnable, declared earlier
            // among the flags.
            exCfgSupportThemeChange = Boolean.valueOf(val);
            ExCfgEnableThemeChangeEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgthemeChange=   "+exCfgSupportThemeChange);
            }
        }else if("support_lockweather_setting".equals(attr)) {
            exCfgSupportLockweatherSetting = Boolean.valueOf(val);
            ExCfgSupportLockweatherSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgthemeChange=   "+exCfgSupportLockweatherSetting);
            }
        }else if("support_lockgesture_setting".equals(attr)) {
            exCfgSupportLockGestureSetting = Boolean.valueOf(val);
            ExCfgSupportLockGestureSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportLockGestureSetting=   "+exCfgSupportLockGestureSetting);
            }
        }else if("support_screenedit_setting".equals(attr)) {
            exCfgSupportScreenEditSetting = Boolean.valueOf(val);
            ExCfgSupportScreenEditSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportScreenEditSetting=   "+exCfgSupportScreenEditSetting);
            }
        }else if("support_screen_cycle_setting".equals(attr)) {
            exCfgSupportScreenCycleSetting = Boolean.valueOf(val);
            ExCfgSupportScreenCycleSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportScreenCycleSetting =   "+exCfgSupportScreenCycleSetting);
            }
        }else if("support_show_badges_setting".equals(attr)) {
            exCfgSupportShowBadgesSetting = Boolean.valueOf(val);
            ExCfgSupportShowBadgesSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportShowBadgesSetting =   "+exCfgSupportShowBadgesSetting);
            }
        }else if("support_lockscreen_setting".equals(attr)) {
            exCfgSupporLockscreenSetting = Boolean.valueOf(val);
            ExCfgSupporLockScreenSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupporLockscreenSetting=   "+exCfgSupporLockscreenSetting);
            }
        }else if("support_lockscreen_wallpaper_setting".equals(attr)) {
            exCfgSupporLockscreenWallpaperSetting = Boolean.valueOf(val);
            ExCfgSupporLockScreenWallpaperSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupporLockscreenWallpaperSetting=   "+exCfgSupporLockscreenWallpaperSetting);
            }
        }else if("support_statusbar_setting".equals(attr)) {
            exCfgSupporStatusBarSetting = Boolean.valueOf(val);
            // Writes ExCfgSupporStarusBarSettingEnable as declared, so callers must test that name
            // for this key.
            ExCfgSupporStarusBarSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupporStatusBarSetting=   "+exCfgSupporStatusBarSetting);
            }
        }else if("support_sound_setting".equals(attr)) {
            exCfgSupporSoundSetting = Boolean.valueOf(val);
            ExCfgSupporSoundSettingEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupporSoundSetting=   "+exCfgSupporSoundSetting);
            }
        }else if("config_draw_wallpaper_self".equals(attr)) {
            exCfgDrawWallpaperSelf = Boolean.valueOf(val);
            ExCfgDrawWallpaperSelfEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgDrawWallpaerSelf=   "+exCfgDrawWallpaperSelf);
            }
        }else if("mainmenu_transition_animation".equals(attr)) {
            exCfgMainmenuTransitionAni = Boolean.valueOf(val);
            ExCfgMainmenuTransitionAniEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgMainmenuTransitionAni=   "+exCfgMainmenuTransitionAni);
            }
        }else if("mainmenu_enter_animation".equals(attr)) {
            // The flag for this key is ExCfgMainmenuEnterEnable, without the Ani part of the value
            // field's name.
            exCfgMainmenuEnterAni = Boolean.valueOf(val);
            ExCfgMainmenuEnterEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgMainmenuEnterAni=   "+exCfgMainmenuEnterAni);
            }
        }else if("enable_show_info".equals(attr)) {
            exCfgShowInfo = Boolean.valueOf(val);
            ExCfgShowInfoEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgShowInfo=   "+ exCfgShowInfo);
            }
        }else if("turkey".equals(attr)) {
            exCfgTurkey = Boolean.valueOf(val);
            ExCfgTurkeyEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgTurkey=   "+ exCfgTurkey);
            }
        }else if("workspace_icon_text_double_line".equals(attr)) {
            exCfgWorkspaceTextDoubleLine = Boolean.valueOf(val);
            ExCfgWorkspaceTextDoubleLineEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgWorkspaceTextDoubleLine =   "+ exCfgWorkspaceTextDoubleLine);
            }
        }else if("default_wallpaper_is_single".equals(attr)) {
            exCfgDefaultWallpaperIsSingle = Boolean.valueOf(val);
            ExCfgDefaultWallpaperIsSingleEnable =true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgDefaultWallpaperIsSingle =   "+ exCfgDefaultWallpaperIsSingle);
            }
        }else if("support_workspace_up_gesture".equals(attr)) {
            exCfgSupportWorkspaceUpGesture = Boolean.valueOf(val);
            ExCfgSupportWorkspaceUpGestureEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportWorkspaceUpGesture =   "+ exCfgSupportWorkspaceUpGesture);
            }
        }else if("support_workspace_down_gesture".equals(attr)) {
            exCfgSupportWorkspaceDownGesture = Boolean.valueOf(val);
            ExCfgSupportWorkspaceDownGestureEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportWorkspaceDownGesture =   "+ exCfgSupportWorkspaceDownGesture);
            }
        }else if("stk_need_bg_icon".equals(attr)) {
            exCfgStkNeedBgIcon = Boolean.valueOf(val);
            ExCfgStkNeedBgIconEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgStkNeedBgIcon =   "+ exCfgStkNeedBgIcon);
            }
        }else if("browser_need_bg_icon".equals(attr)) {
            exCfgBrowserNeedBgIcon = Boolean.valueOf(val);
            ExCfgBrowserNeedBgIconEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgBrowserNeedBgIcon =   "+ exCfgBrowserNeedBgIcon);
            }
        }else if("main_menu_wallpaper".equals(attr)) {
            exCfgMainmenuWallpaper= Boolean.valueOf(val);
            ExCfgMainmenuWallpaperEnable =true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgMainmenuWallpaper=   "+ exCfgMainmenuWallpaper);
            }
        }else if("not_need_lock_wallpaper".equals(attr)) {
            exCfgNotNeedLockWallpaper = Boolean.valueOf(val);
            ExCfgNotNeedLockWallpaperEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgNotNeedLockWallpaper=   "+exCfgNotNeedLockWallpaper);
            }
        }else if("is_MultiSim_Enabled".equals(attr)) {
            // Key matching is case-sensitive, so the capitals in this key must appear in the file
            // exactly as written.
            exCfgIsMultiSimEnabled = Boolean.valueOf(val);
            ExCfgIsMultiSimEnabledEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgIsMultiSimEnabled=   "+exCfgIsMultiSimEnabled);
            }
        }else if("need_widget_center_text".equals(attr)) {
            exCfgNeedWidgetCenterText = Boolean.valueOf(val);
            ExCfgNeedWidgetCenterTextEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgNeedWidgetCenterText=   "+exCfgNeedWidgetCenterText);
            }
        }else if("hide_downloader_app_icon".equals(attr)) {
            exCfgHideDownLoaderAppIcon = Boolean.valueOf(val);
            // The flag for this key is ExCfgHideDownLoaderAppIconHEnable, named as declared.
            ExCfgHideDownLoaderAppIconHEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgHideDownLoaderAppIcon=   "+exCfgHideDownLoaderAppIcon);
            }
        }else if("hide_quick_search_bar".equals(attr)) {
            exCfgHideQuickSearchBar = Boolean.valueOf(val);
            ExCfgHideQuickSearchBarEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgHideQuickSearchBar=   "+exCfgHideQuickSearchBar);
            }
        }else if("check_unicom_app".equals(attr)) {
            exCfgCheckUnicomApp = Boolean.valueOf(val);
            ExCfgCheckUnicomAppEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgCheckUnicomApp=   "+exCfgCheckUnicomApp);
            }
        }else if("config_weather_cp".equals(attr)) {
            exCfgWeatherCp = Boolean.valueOf(val);
            ExCfgWeatherCpEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgWeatherCp=   "+exCfgWeatherCp);
            }
        }else if("support_set_wallpaper_for_both".equals(attr)) {
            // This key writes ExCfgSupportSetWallpaperForBothEnable, not
            // ExCfgWallpaperForBothEnable.
            exCfgSupportSetWallpaperForBoth = Boolean.valueOf(val);
            ExCfgSupportSetWallpaperForBothEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgSupportSetWallpaperForBoth=   "+exCfgSupportSetWallpaperForBoth);
            }
        }else if("config_auto_reminder".equals(attr)) {
            exCfgAutoReminder = Boolean.valueOf(val);
            ExCfgAutoReminderEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgAutoReminder=   "+exCfgAutoReminder);
            }
        }else if("config_show_badges".equals(attr)) {
            // config_show_badges sets exCfgShowBadges, a separate field from
            // exCfgSupportShowBadgesSetting, which support_show_badges_setting sets above.
            exCfgShowBadges = Boolean.valueOf(val);
            ExCfgShowBadgesEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgShowBadges=   "+exCfgShowBadges);
            }
        }else if("config_gesture".equals(attr)) {
            exCfgGesture = Boolean.valueOf(val);
            ExCfgGestureEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgGesture=   "+exCfgGesture);
            }
        }else if("customize_menu".equals(attr)) {
            exCfgCustomizeMenu = Boolean.valueOf(val);
            ExCfgCustomizeMenuEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgCustomizeMenu =   "+ exCfgCustomizeMenu);
            }
        }else if("config_notication_preferred".equals(attr)) {
            exCfgNoticationPreferred = Boolean.valueOf(val);
            ExCfgNoticationPreferredEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgNoticationPreferred=   "+exCfgNoticationPreferred);
            }
        }else if("default_theme_package".equals(attr)) {
            // Stored with no trim, unlike the number keys, so spaces or newlines around the text
            // in the element become part of the package string.
            exCfgDefaultThemePackage = val;
            ExCfgDefaultThemePackageEnable = true;
            if (DEBUG) {
                LogMi.d(TAG, "exCfgDefaultThemePackage=   "+exCfgDefaultThemePackage);
            }
        }
    }
}
