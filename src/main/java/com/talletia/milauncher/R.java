package com.talletia.milauncher;

public final class R {
    public static final class anim {
        public static final int fade_in_fast = 0x7f050000;
        public static final int fade_out_fast = 0x7f050001;
        public static final int popup_menu_fade_in = 0x7f050002;
        public static final int popup_menu_fade_out = 0x7f050003;

        public static final int wallpaper_popup_fade_in = 0x7f050004;
        public static final int wallpaper_popup_fade_out_1_3 = 0x7f050005;
        public static final int wallpaper_popup_fade_out_1_4 = 0x7f050006;
        public static final int wallpaper_popup_fade_out_2_3 = 0x7f050007;
        public static final int wallpaper_popup_fade_out_2_4 = 0x7f050008;
        public static final int wallpaper_popup_fade_out_3_2 = 0x7f050009;
    }

    public static final class array {
        public static final int zte_apps = 0x7f080000;
        public static final int app_sorts = 0x7f080001;
        public static final int transition_effect_names = 0x7f080002;
        public static final int transition_icons_effect = 0x7f080003;
        public static final int extra_wallpapers = 0x7f080004;
        public static final int desktop_transition_value = 0x7f080005;
        public static final int wallpapers = 0x7f080006;
        public static final int widgets3d = 0x7f080007;
    }

    public static final class attr {
        public static final int drawIdentifier = 0x7f010002;

        public static final int sourceViewId = 0x7f010001;
        public static final int direction = 0x7f010000;
        public static final int sourceImageViewId = 0x7f01000e;
        public static final int cellWidth = 0x7f010006;
        public static final int cellHeight = 0x7f010007;
        public static final int widthGap = 0x7f010008;
        public static final int heightGap = 0x7f010009;
        public static final int maxGap = 0x7f01000a;
        public static final int strokeTextColor = 0x7f01000c;
        public static final int strokeColor = 0x7f01000b;
        public static final int strokeWidth = 0x7f01000d;
        public static final int pageLayoutWidthGap = 0x7f01000f;
        public static final int pageLayoutHeightGap = 0x7f010010;
        public static final int pageLayoutPaddingTop = 0x7f010011;
        public static final int pageLayoutPaddingBottom = 0x7f010012;
        public static final int pageLayoutPaddingLeft = 0x7f010013;
        public static final int pageLayoutPaddingRight = 0x7f010014;
        public static final int pageSpacing = 0x7f010015;
        public static final int scrollIndicatorPaddingLeft = 0x7f010016;
        public static final int scrollIndicatorPaddingRight = 0x7f010017;
        public static final int itemWidth = 0x7f01003a;
        public static final int itemHeight = 0x7f01003b;
        public static final int itemXOffset = 0x7f01003c;
        public static final int itemYOffset = 0x7f01003d;
        public static final int textColor = 0x7f010037;
        public static final int textFontSize = 0x7f010038;
        public static final int pageHeight = 0x7f010039;
        public static final int key = 0x7f01002f;
        public static final int value = 0x7f010030;
        public static final int className = 0x7f010024;
        public static final int packageName = 0x7f010025;
        public static final int container = 0x7f010026;
        public static final int screen = 0x7f010027;
        public static final int x = 0x7f010028;
        public static final int y = 0x7f010029;
        public static final int spanX = 0x7f01002a;
        public static final int spanY = 0x7f01002b;
        public static final int icon = 0x7f01002c;
        public static final int title = 0x7f01002d;
        public static final int uri = 0x7f01002e;
        public static final int isfixed = 0x7f010031;
        public static final int isPresetFolder = 0x7f010032;
        public static final int newInstallDrawable = 0x7f010034;
        public static final int uninstallDrawable = 0x7f010033;
        public static final int checkedDrawable = 0x7f010035;
        public static final int unCheckedDrawable = 0x7f010036;
        public static final int cellCountX = 0x7f010004;
        public static final int cellCountY = 0x7f010005;
        public static final int defaultScreen = 0x7f010003;
        public static final int isMainmenuIcon = 0x7f01003e;
        public static final int clingFocusedX = 0x7f01001e;
        public static final int clingFocusedY = 0x7f01001f;
        public static final int maxAppCellCountX = 0x7f010018;
        public static final int maxAppCellCountY = 0x7f010019;
        public static final int widgetCellWidthGap = 0x7f01001a;
        public static final int widgetCellHeightGap = 0x7f01001b;
        public static final int widgetCountX = 0x7f01001c;
        public static final int widgetCountY = 0x7f01001d;
        public static final int maxCellCountX = 0x7f010020;
        public static final int maxCellCountY = 0x7f010021;
        public static final int miClingFocusedX = 0x7f010022;
        public static final int miClingFocusedY = 0x7f010023;
        public static final int type = 0x7f01003f;
    }

    public static final class style {
        public static final int Theme = 0x7f100001;
        public static final int Theme_WallpaperPicker = 0x7f100000;

        public static final int MyAnimationPreview = 0x7f100003;

        public static final int MySeekBar = 0x7f100002;
        public static final int WallPaperPopupAnimationPreview_1_4 = 0x7f100004;
        public static final int WallPaperPopupAnimationPreview_1_3 = 0x7f100005;
        public static final int WallPaperPopupAnimationPreview_2_4 = 0x7f100006;
        public static final int WallPaperPopupAnimationPreview_2_3 = 0x7f100007;
        public static final int WallPaperPopupAnimationPreview_3_2 = 0x7f100008;
        public static final int ClingTitleText = 0x7f100009;
        public static final int ClingText = 0x7f10000a;
        public static final int WorkspaceIcon = 0x7f10000b;
        public static final int WorkspaceIcon_Portrait = 0x7f10000c;
        public static final int WorkspaceIcon_Landscape = 0x7f10000d;
        public static final int WorkspaceIcon_Landscape_Folder = 0x7f10000f;
        public static final int WorkspaceIcon_Portrait_Folder = 0x7f10000e;
        public static final int WorkspaceIcon_Landscape_AppsCustomize = 0x7f100011;
        public static final int WorkspaceIcon_Portrait_AppsCustomize = 0x7f100010;
        public static final int QSBBar = 0x7f100012;
        public static final int SearchDropTargetBar = 0x7f100013;
        public static final int SearchButton = 0x7f100014;
        public static final int SearchButtonDivider = 0x7f100015;
        public static final int DropTargetButtonContainer = 0x7f100016;
        public static final int DropTargetButton = 0x7f100017;
        public static final int TabIndicator = 0x7f100018;
        public static final int TabIndicator_AppsCustomize = 0x7f100019;
        public static final int MarketButton = 0x7f10001a;
        public static final int CustomClingTitleText = 0x7f10001b;
        public static final int CustomClingText = 0x7f10001c;
        public static final int update_notify_textsize_white = 0x7f10001d;
	
	public static final int listview_style = 0x7f10001e;
    public static final int ic_actionbar_textstyle = 0x7f10001f;
        public static final int ic_custom_bar_all_txt = 0x7f100020;
        public static final int actionBarTabTextStyle = 0x7f100021;
    }

    public static final class string {

        public static final int wallpaper_blumess = 0x7f0f00cf;
        public static final int accessibility_search_button = 0x7f0f0059;
        public static final int accessibility_voice_search_button = 0x7f0f005a;
        public static final int accessibility_all_apps_button = 0x7f0f005b;
        public static final int accessibility_delete_button = 0x7f0f005c;

        public static final int all_apps_button_label = 0x7f0f004e;
        public static final int all_apps_home_button_label = 0x7f0f004f;
        public static final int remind_message = 0x7f0f0053;
        public static final int repeat_widgets = 0x7f0f0051;
        public static final int add_widgets = 0x7f0f0052;
        public static final int delete_zone_label_workspace = 0x7f0f0050;
        public static final int delete_zone_label_all_apps = 0x7f0f0054;
        public static final int delete_zone_label_all_apps_system_app = 0x7f0f005d;

        public static final int delete_target_label = 0x7f0f0055;
        public static final int delete_target_uninstall_label = 0x7f0f0057;
        public static final int folder_target_label = 0x7f0f0056;
        public static final int info_target_label = 0x7f0f0058;

        public static final int menu_manage_apps = 0x7f0f005f;
        public static final int menu_wallpaper = 0x7f0f0060;
        public static final int menu_add = 0x7f0f005e;
        public static final int menu_search = 0x7f0f0061;
        public static final int menu_notifications = 0x7f0f0062;
        public static final int menu_settings = 0x7f0f0063;
        public static final int menu_help = 0x7f0f0064;
        public static final int help_url = 0x7f0f0065;

        public static final int cab_menu_delete_app = 0x7f0f0066;
        public static final int cab_menu_app_info = 0x7f0f0067;
        public static final int cab_app_selection_text = 0x7f0f0068;
        public static final int cab_folder_selection_text = 0x7f0f006a;
        public static final int cab_widget_selection_text = 0x7f0f0069;
        public static final int cab_shortcut_selection_text = 0x7f0f006b;

        public static final int permlab_install_shortcut = 0x7f0f006c;
        public static final int permdesc_install_shortcut = 0x7f0f006d;
        public static final int permlab_uninstall_shortcut = 0x7f0f006e;
        public static final int permdesc_uninstall_shortcut = 0x7f0f006f;
        public static final int permlab_read_settings = 0x7f0f0070;
        public static final int permdesc_read_settings = 0x7f0f0071;
        public static final int permlab_write_settings = 0x7f0f0072;
        public static final int permdesc_write_settings = 0x7f0f0073;

        public static final int default_scroll_format = 0x7f0f0079;
        public static final int workspace_description_format = 0x7f0f0078;
        public static final int folder_hint_text = 0x7f0f0077;
        public static final int activity_not_found = 0x7f0f0034;
        public static final int gadget_error_text = 0x7f0f0074;
        public static final int uninstall_system_app_text = 0x7f0f0075;
        public static final int dream_name = 0x7f0f0076;

        public static final int done = 0x7f0f009c;

        public static final int workspace_scroll_format = 0x7f0f007a;
        public static final int apps_customize_apps_scroll_format = 0x7f0f007b;
        public static final int apps_customize_widgets_scroll_format = 0x7f0f007c;
        public static final int workspace_cling_title = 0x7f0f007d;
        public static final int workspace_cling_move_item = 0x7f0f007e;
        public static final int workspace_cling_open_all_apps = 0x7f0f007f;
        public static final int all_apps_cling_title = 0x7f0f0080;
        public static final int all_apps_cling_add_item = 0x7f0f0081;
        public static final int appclassify_reminder_cling_title = 0x7f0f00eb;
        public static final int folder_reminder_cling_title = 0x7f0f00ea;
        public static final int screenedit_reminder_cling_title = 0x7f0f00ec;
        public static final int gesture_reminder_cling_title = 0x7f0f00ed;
        public static final int folder_cling_title = 0x7f0f0082;
        public static final int folder_cling_move_item = 0x7f0f0083;
        public static final int folder_cling_create_folder = 0x7f0f0084;
        public static final int folder_name_format = 0x7f0f008b;
        public static final int folder_renamed = 0x7f0f008a;
        public static final int folder_closed = 0x7f0f0089;
        public static final int folder_opened = 0x7f0f0086;
        public static final int folder_tap_to_close = 0x7f0f0087;
        public static final int folder_tap_to_rename = 0x7f0f0088;

        public static final int folder_name = 0x7f0f0030;
        public static final int add_btn_bg = 0x7f0f0029;
        public static final int screen_edit_bg = 0x7f0f0025;

        public static final int add_screen_bg = 0x7f0f0028;
        public static final int removeDrawable = 0x7f0f0022;
        public static final int removeDrawablePressed = 0x7f0f0023;
        public static final int ic_delete_shortcut = 0x7f0f00dd;
        public static final int delete_zone_bg = 0x7f0f001f;

        public static final int folder_bg = 0x7f0f0017;
        public static final int out_of_space = 0x7f0f0046;
        public static final int main_menu_bg = 0x7f0f000d;
        public static final int screen_edit_title = 0x7f0f0123;
        public static final int home_category_title = 0x7f0f0121;
        public static final int apps_classify = 0x7f0f009e;
        public static final int desktop_transition = 0x7f0f0131;
        public static final int desktop_transition_hint = 0x7f0f0132;
        public static final int auto_reminder_title = 0x7f0f0139;
        public static final int auto_reminder_summary = 0x7f0f013a;
        public static final int statusbar_category_title = 0x7f0f0135;
        public static final int statusbar_control_title = 0x7f0f0136;
        public static final int statusbar_favorite_title = 0x7f0f0137;
        public static final int sound_category_title = 0x7f0f0122;
        public static final int wallpaper_home_screen_title = 0x7f0f0125;
        public static final int screen_cycle_title = 0x7f0f0124;
        public static final int lockscreen_category_title = 0x7f0f012e;
        public static final int lockscreen_weather_title = 0x7f0f012f;
        public static final int lockscreen_weather_summary = 0x7f0f0130;
        public static final int theme_category_title = 0x7f0f012c;

        public static final int wallpaper_for_both_summary = 0x7f0f0127;
        public static final int wallpaper_for_both_title = 0x7f0f0126;
        public static final int notification_sound_summary = 0x7f0f011f;
        public static final int notication_preferred_title = 0x7f0f0142;
        public static final int notication_preferred_summary = 0x7f0f0143;

        public static final int card2_ringtone_title = 0x7f0f011e;
        public static final int ringtone_summary = 0x7f0f0119;
        public static final int custom_workspace_cling_title_1 = 0x7f0f008c;
        public static final int custom_workspace_cling_description_1 = 0x7f0f008d;
        public static final int custom_workspace_cling_title_2 = 0x7f0f008e;
        public static final int custom_workspace_cling_description_2 = 0x7f0f008f;
        public static final int main_menu_toolbar_bg = 0x7f0f0007;
        public static final int main_menu_toolbar_btn_bg = 0x7f0f0008;
        public static final int main_menu_toolbar_widgets = 0x7f0f0009;
        public static final int main_menu_toolbar_towidgets = 0x7f0f000a;
        public static final int main_menu_toolbar_toshortcuts = 0x7f0f000b;
        public static final int main_menu_toolbar_edit = 0x7f0f000c;

        public static final int menu_bg = 0x7f0f000e;
        public static final int wide_menu_bg = 0x7f0f000f;
        public static final int navigation_indicator_normal_bg = 0x7f0f0010;
        public static final int navigation_indicator_select_bg = 0x7f0f0011;
        public static final int mainmenu_icon_bg = 0x7f0f0012;
        public static final int widget_preview_bg = 0x7f0f0014;
	public static final int folder_icon = 0x7f0f0015;
        public static final int folder_icon_open = 0x7f0f0016;

	public static final int folder_name_bg = 0x7f0f0018;

        public static final int create_folder_zone_bg = 0x7f0f001c;
        public static final int create_folder_btn_bg = 0x7f0f001d;
        public static final int create_folder_btn_bg_pressed = 0x7f0f001e;

        public static final int hide_apps = 0x7f0f009f;
        public static final int apps_hide = 0x7f0f0096;
        public static final int apps_remove = 0x7f0f0097;
        public static final int apps_edit = 0x7f0f0094;
        public static final int widgets = 0x7f0f0098;
        public static final int shortcut = 0x7f0f0099;
        public static final int widget_txt = 0x7f0f009a;
        public static final int hide_txt = 0x7f0f009b;

        public static final int return_apps = 0x7f0f009d;

        public static final int sure = 0x7f0f00d6;
        public static final int message_delete_desktop_screen = 0x7f0f00a8;
        public static final int message_cannot_delete_desktop_screen = 0x7f0f00a9;
        public static final int message_cannot_add_desktop_screen = 0x7f0f00aa;
        public static final int folder_edit_string = 0x7f0f00ac;

        public static final int folder_is_full = 0x7f0f00ab;
        public static final int wait = 0x7f0f0155;
        public static final int using = 0x7f0f0156;
        public static final int install_time_apps = 0x7f0f0092;
        public static final int smart_folder_game = 0x7f0f00c9;
        public static final int top_hit_apps = 0x7f0f0091;
        public static final int smart_folder_network = 0x7f0f00ca;

        public static final int ok = 0x7f0f00b7;
        public static final int cancel = 0x7f0f00b8;

        public static final int delete = 0x7f0f00d5;

        public static final int smart_folder_media = 0x7f0f00c3;

        public static final int connect_exception = 0x7f0f0153;

        public static final int have_no_download_apps = 0x7f0f00a4;

        public static final int ringtone_title = 0x7f0f0118;

        public static final int create_folder = 0x7f0f00a1;
        public static final int not_allow_drag = 0x7f0f00a2;

	public static final int shortcut_uninstalled = 0x7f0f004a;
        public static final int widget_dims_format = 0x7f0f0038;

        public static final int add_widget_title = 0x7f0f0133;
        public static final int all_apps = 0x7f0f0090;
        public static final int all_apps_hided = 0x7f0f00a3;
        public static final int alphabetic_apps = 0x7f0f0093;
        public static final int application_name = 0x7f0f002d;
        public static final int apps_icon_edit_bg = 0x7f0f0013;
        public static final int btn_all_apps = 0x7f0f001b;
        public static final int btn_menu = 0x7f0f001a;
        public static final int btn_search = 0x7f0f0019;
        public static final int cancel_action = 0x7f0f003f;
        public static final int card1_ringtone_title = 0x7f0f011d;
        public static final int chooser_wallpaper = 0x7f0f0031;
        public static final int classify_button_text = 0x7f0f00bb;
        public static final int classify_dialog_message = 0x7f0f00bd;
        public static final int classify_dialog_title = 0x7f0f00bc;
        public static final int classify_item1_summary = 0x7f0f00bf;
        public static final int classify_item1_title = 0x7f0f00be;
        public static final int classify_item2_summary = 0x7f0f00c1;
        public static final int classify_item2_title = 0x7f0f00c0;
        public static final int cling_dismiss = 0x7f0f0085;
        public static final int completely_out_of_space = 0x7f0f0045;
        public static final int context_menu_download = 0x7f0f014f;
        public static final int context_menu_use = 0x7f0f014e;
        public static final int day_dream_title = 0x7f0f0145;
        public static final int default_theme_package = 0x7f0f0000;
        public static final int del_btn_bg = 0x7f0f0024;
        public static final int display_hide_apps = 0x7f0f00ce;
        public static final int edit_apps_cling_add_item = 0x7f0f00ae;
        public static final int edit_apps_cling_title = 0x7f0f00ad;
        public static final int effect = 0x7f0f0147;
        public static final int effect_cling_add_item = 0x7f0f00b6;
        public static final int effect_cling_title = 0x7f0f00b5;
        public static final int exit = 0x7f0f00d7;
        public static final int external_drop_widget_error = 0x7f0f003a;
        public static final int external_drop_widget_pick_format = 0x7f0f0039;
        public static final int external_drop_widget_pick_title = 0x7f0f003b;
        public static final int finish = 0x7f0f00d8;
        public static final int gesture_summary = 0x7f0f0140;
        public static final int gesture_title = 0x7f0f013f;
        public static final int group_applications = 0x7f0f0041;
        public static final int group_livewallpaper = 0x7f0f014a;
        public static final int group_personalization = 0x7f0f0115;
        public static final int group_shortcuts = 0x7f0f0042;
        public static final int group_wallpapers = 0x7f0f0044;
        public static final int group_widgets = 0x7f0f0043;
        public static final int hide_apps_cling_add_item = 0x7f0f00b0;
        public static final int hide_apps_cling_title = 0x7f0f00af;
        public static final int home = 0x7f0f002e;
        public static final int home_btn_bg = 0x7f0f0026;
        public static final int home_btn_src = 0x7f0f0027;
        public static final int homescreen_pre = 0x7f0f0148;
        public static final int hotseat_out_of_space = 0x7f0f0047;
        public static final int ic_animation_select = 0x7f0f00cc;
        public static final int ic_animation_unselect = 0x7f0f00cb;
        public static final int ic_app_never_used = 0x7f0f00dc;
        public static final int ic_app_unused_days = 0x7f0f00db;
        public static final int ic_buil_in_app = 0x7f0f00e3;
        public static final int ic_cleanup = 0x7f0f00de;
        public static final int ic_deleteing_shortcut = 0x7f0f00df;
        public static final int ic_folder_app = 0x7f0f00e7;
        public static final int ic_hide_app = 0x7f0f00e6;
        public static final int ic_model_name = 0x7f0f00d2;
        public static final int ic_select_all = 0x7f0f00d9;
        public static final int ic_select_null = 0x7f0f00e4;
        public static final int ic_select_tip = 0x7f0f00da;
        public static final int ic_shortcut_clean_tip = 0x7f0f00d3;
        public static final int ic_software_uninstall_tip = 0x7f0f00d4;
        public static final int ic_sure_action = 0x7f0f00e1;
        public static final int ic_uninstall_app = 0x7f0f00e5;
        public static final int ic_uninstall_fail = 0x7f0f00e2;
        public static final int ic_uninstalling_shortcut = 0x7f0f00e0;
        public static final int icon_size_with_bg = 0x7f0f002a;
        public static final int invalid_hotseat_item = 0x7f0f0048;
        public static final int key_add_widget = 0x7f0f0102;
        public static final int key_auto_reminder = 0x7f0f0138;
        public static final int key_day_dream = 0x7f0f0144;
        public static final int key_desktop_transition = 0x7f0f00fe;
        public static final int key_gesture = 0x7f0f013e;
        public static final int key_home_category = 0x7f0f0112;
        public static final int key_lcher_widget_update = 0x7f0f0146;
        public static final int key_lockscreen_category = 0x7f0f0113;
        public static final int key_lockscreen_weather = 0x7f0f0106;
        public static final int key_notication_preferred = 0x7f0f0141;
        public static final int key_notification_sound = 0x7f0f010a;
        public static final int key_personalized_settings = 0x7f0f010d;
        public static final int key_ringtone = 0x7f0f0108;
        public static final int key_ringtone_first = 0x7f0f010b;
        public static final int key_ringtone_gsm = 0x7f0f0109;
        public static final int key_ringtone_second = 0x7f0f010c;
        public static final int key_screen_cycle = 0x7f0f0100;
        public static final int key_screen_edit = 0x7f0f00ff;
        public static final int key_setting_lock_screen = 0x7f0f0107;
        public static final int key_show_badges = 0x7f0f013b;
        public static final int key_sound_category = 0x7f0f0110;
        public static final int key_statusbar_category = 0x7f0f0114;
        public static final int key_statusbar_control = 0x7f0f010e;
        public static final int key_statusbar_favorite = 0x7f0f010f;
        public static final int key_theme = 0x7f0f00fd;
        public static final int key_theme_category = 0x7f0f0111;
        public static final int key_wallpaper_call_screen = 0x7f0f0105;
        public static final int key_wallpaper_for_both = 0x7f0f0103;
        public static final int key_wallpaper_home_screen = 0x7f0f0101;
        public static final int key_wallpaper_lock_screen = 0x7f0f0104;
        public static final int lockscreen_pre = 0x7f0f0149;
        public static final int long_press_shortcut_to_add = 0x7f0f00a5;
        public static final int long_press_widget_to_add = 0x7f0f0036;
        public static final int mainmenu_icon_text_size = 0x7f0f0004;
        public static final int mainmenu_icon_textcolor = 0x7f0f0002;
        public static final int mainmenu_icon_textcolor_shadow = 0x7f0f0003;
        public static final int market = 0x7f0f0037;
        public static final int menu_item_add_item = 0x7f0f0040;
        public static final int menu_lcher_widget_update = 0x7f0f00d1;
        public static final int mi_add_folder_by_hand = 0x7f0f00f0;
        public static final int mi_default_app_screen = 0x7f0f00ee;
        public static final int mi_gesture = 0x7f0f00f9;
        public static final int mi_next_remind_time = 0x7f0f00ef;
        public static final int mi_pinch_by_fingers = 0x7f0f00f3;
        public static final int mi_reminder_app_classify = 0x7f0f00f7;
        public static final int mi_reminder_classify_by_folderorscreen = 0x7f0f00f8;
        public static final int mi_reminder_folder_by_appcount = 0x7f0f00f2;
        public static final int mi_reminder_folder_by_screen = 0x7f0f00f1;
        public static final int mi_reminder_gesture_by_first_time = 0x7f0f00fa;
        public static final int mi_reminder_gesture_by_sec_time = 0x7f0f00fb;
        public static final int mi_reminder_gesture_by_time = 0x7f0f00fc;
        public static final int mi_reminder_screenedit_by_first_time = 0x7f0f00f5;
        public static final int mi_reminder_screenedit_by_time = 0x7f0f00f6;
        public static final int mi_screenedit_by_misetting = 0x7f0f00f4;
        public static final int miwallpaper = 0x7f0f00d0;
        public static final int mumpageindicator_textColor = 0x7f0f0006;
        public static final int no_sdcard = 0x7f0f0152;
        public static final int notification_sound_dialog_title = 0x7f0f0120;
        public static final int notification_sound_title = 0x7f0f011c;
        public static final int personalization = 0x7f0f0116;
        public static final int personalized_settings = 0x7f0f0117;
        public static final int pick_wallpaper = 0x7f0f0033;
        public static final int popmenu_text_color = 0x7f0f002b;
        public static final int popmenu_text_color_disable = 0x7f0f002c;
        public static final int pref_label_settings = 0x7f0f00a6;
        public static final int remind_geture = 0x7f0f014c;
        public static final int remind_geture_add = 0x7f0f014d;
        public static final int remind_livewallpaper = 0x7f0f014b;
        public static final int reminder_button_text = 0x7f0f00e9;
        public static final int rename_action = 0x7f0f003e;
        public static final int rename_folder_label = 0x7f0f003c;
        public static final int rename_folder_title = 0x7f0f003d;
        public static final int ringtone_title_cdma = 0x7f0f011a;
        public static final int ringtone_title_gsm = 0x7f0f011b;
        public static final int scan_view_bottom_btn = 0x7f0f0154;
        public static final int search_hint = 0x7f0f00a0;
        public static final int setting_lock_screen_summary = 0x7f0f012b;
        public static final int setting_lock_screen_title = 0x7f0f012a;
        public static final int shortcut_duplicate = 0x7f0f004b;
        public static final int shortcut_installed = 0x7f0f0049;
        public static final int show_badges_summary = 0x7f0f013d;
        public static final int show_badges_title = 0x7f0f013c;
        public static final int smart_folder_business = 0x7f0f00c6;
        public static final int smart_folder_chat = 0x7f0f00c5;
        public static final int smart_folder_life = 0x7f0f00c8;
        public static final int smart_folder_reading = 0x7f0f00c7;
        public static final int smart_folder_system_input = 0x7f0f00c4;
        public static final int sort_by = 0x7f0f0095;
        public static final int sort_by_dialog_title = 0x7f0f00cd;
        public static final int start_download_degree = 0x7f0f0151;
        public static final int str_start_download = 0x7f0f0150;
        public static final int theme_default_summary = 0x7f0f012d;
        public static final int theme_settings = 0x7f0f0134;
        public static final int title_dialog_screen_edit = 0x7f0f00a7;
        public static final int title_select_application = 0x7f0f004d;
        public static final int title_select_shortcut = 0x7f0f004c;
        public static final int turkey_default_theme_package = 0x7f0f0001;
        public static final int uid_name = 0x7f0f002f;
        public static final int un_normal_folder = 0x7f0f00e8;
        public static final int undo_classify_dialog_message = 0x7f0f00c2;
        public static final int unicom_prompt_datalink = 0x7f0f00b9;
        public static final int uninstallDrawable = 0x7f0f0020;
        public static final int uninstallDrawablePressed = 0x7f0f0021;
        public static final int wallpaper_call_screen_title = 0x7f0f0129;
        public static final int wallpaper_cling_add_item = 0x7f0f00b4;
        public static final int wallpaper_cling_title = 0x7f0f00b3;
        public static final int wallpaper_instructions = 0x7f0f0032;
        public static final int wallpaper_lock_screen_title = 0x7f0f0128;
        public static final int warning = 0x7f0f00ba;
        public static final int widget_cling_add_item = 0x7f0f00b2;
        public static final int widget_cling_title = 0x7f0f00b1;
        public static final int widgets_tab_label = 0x7f0f0035;
        public static final int workspace_icon_text_size = 0x7f0f0005;
        public static final int not_remind = 0x7f0f0157;
	}

    public static final class menu {
        public static final int theme_options = 0x7f110003;
        public static final int ic_screen_animation_actionbar = 0x7f110002;
        public static final int ic_intellj_clear_app_options = 0x7f110000;
        public static final int ic_intellj_clear_shortcut_options = 0x7f110001;
    }

    public static final class layout {
        public static final int drop_target_bar = 0x7f040012;
        public static final int qsb_bar = 0x7f04003c;

        public static final int folder_icon = 0x7f040017;

        public static final int wide_list_menu = 0x7f040058;
        public static final int wide_list_menu_item = 0x7f040059;
        public static final int simple_spinner_item = 0x7f040043;
        public static final int simple_spinner_dropdown_item = 0x7f040042;
        public static final int spinner_item_view = 0x7f040046;
        public static final int spinner_dropdown_item = 0x7f040045;

	public static final int top_folder_icon = 0x7f040050;
        public static final int searchview_filter = 0x7f040041;
        public static final int transition_item_row = 0x7f040051;
        public static final int icon_menu_item = 0x7f040021;
        public static final int list_menu_item = 0x7f040025;

	public static final int mainmenu_folder_icon = 0x7f040026;

    public static final int list_menu = 0x7f040024;

        public static final int gridview_menu = 0x7f04001a;
	public static final int preview_item = 0x7f04003a;
	public static final int theme_item = 0x7f04004a;
	public static final int theme_preview = 0x7f04004c;
	public static final int theme_preview_rev2 = 0x7f04004d;

        public static final int user_folder = 0x7f040052;

    public static final int action_icon_text_button = 0x7f040000;

        public static final int mifavor_apps = 0x7f040028;
        public static final int mifavor_widgets = 0x7f040039;
        public static final int mifavor_shortcuts = 0x7f040037;
        public static final int mifavor_wallpaper = 0x7f040038;
	public static final int mifavor_effects = 0x7f04002d;
	public static final int mifavor_main_menu_layout = 0x7f040032;

	public static final int mifavor_menu_tool_bar = 0x7f040034;
	public static final int mifavor_effect_item = 0x7f04002c;
	public static final int mifavor_folder_screen = 0x7f040030;
	public static final int mifavor_bottom_menu_tool_bar = 0x7f04002b;
	public static final int mifavor_folder_create = 0x7f04002e;
	public static final int mifavor_folder_create_screen = 0x7f04002f;

	public static final int mifavor_navigation_bottom_bar_item = 0x7f040036;
	public static final int mifavor_navigation_bottom_bar = 0x7f040035;

    public static final int theme_download_main = 0x7f040049;
    public static final int theme_download_item = 0x7f040048;

        public static final int apps_customize_progressbar = 0x7f04000a;
        public static final int folder_cling = 0x7f040016;
        public static final int gestrue_reminder_cling = 0x7f040019;
        public static final int wallpaper_popup = 0x7f040057;

    public static final int apps_customize_application  = 0x7f040008;

	public static final int add_list_item = 0x7f040001;

        public static final int ic_txt_btn_actionbar = 0x7f040020;

	public static final int ic_shortcut_list_item = 0x7f04001f;

        public static final int all_apps_cling = 0x7f040002;
        public static final int all_apps_effect_cling = 0x7f040003;
        public static final int all_apps_wallpaper_cling = 0x7f040004;
        public static final int all_apps_widget_cling = 0x7f040005;
        public static final int application = 0x7f040006;
        public static final int applicationinfo = 0x7f040007;
        public static final int apps_customize_pane = 0x7f040009;
        public static final int apps_customize_widget = 0x7f04000b;
        public static final int appsclassify_reminder_cling = 0x7f04000c;
        public static final int appwidget_error = 0x7f04000d;
        public static final int classify_list_item = 0x7f04000e;
        public static final int dialog_layout = 0x7f04000f;
        public static final int dialog_layout_gesture_remind = 0x7f040010;
        public static final int download_notification = 0x7f040011;
        public static final int effect_select = 0x7f040013;
        public static final int effect_select_ani = 0x7f040014;
        public static final int external_widget_drop_list_item = 0x7f040015;
        public static final int folder_reminder_cling = 0x7f040018;
        public static final int hotseat = 0x7f04001b;
        public static final int ic_clean_layout = 0x7f04001c;
        public static final int ic_notify_layout = 0x7f04001d;
        public static final int ic_shortcut_list = 0x7f04001e;
        public static final int launcher = 0x7f040022;
        public static final int list_item_icon_text = 0x7f040023;
        public static final int market_button = 0x7f040027;
        public static final int mifavor_apps_batch_process = 0x7f040029;
        public static final int mifavor_apps_batch_process_item = 0x7f04002a;
        public static final int mifavor_intellj_clean_actionbar = 0x7f040031;
        public static final int mifavor_menu_screen = 0x7f040033;
        public static final int preview_item_add = 0x7f04003b;
        public static final int rename_folder = 0x7f04003d;
        public static final int screen_edit = 0x7f04003e;
        public static final int screenedit_reminder_cling = 0x7f04003f;
        public static final int scroll_indicator = 0x7f040040;
        public static final int sort_by_view = 0x7f040044;
        public static final int tab_widget_indicator = 0x7f040047;
        public static final int theme_item_back = 0x7f04004b;
        public static final int theme_scanview_bottombutton = 0x7f04004e;
        public static final int theme_settings_view = 0x7f04004f;
        public static final int wallpaper_chooser = 0x7f040053;
        public static final int wallpaper_chooser_base = 0x7f040054;
        public static final int wallpaper_icon = 0x7f040055;
        public static final int wallpaper_item = 0x7f040056;
        public static final int workspace_cling = 0x7f04005a;
        public static final int workspace_divider = 0x7f04005b;
        public static final int workspace_screen = 0x7f04005c;
        public static final int mi_switch_widget = 0x7f04005d;
    }

    public static final class integer {
        public static final int config_appsCustomizeFadeInTime = 0x7f0c0009;
        public static final int config_appsCustomizeFadeOutTime = 0x7f0c000a;
        public static final int config_appsCustomizeZoomInTime = 0x7f0c0007;
        public static final int config_appsCustomizeZoomOutTime = 0x7f0c0008;
        public static final int config_appsCustomizeWorkspaceShrinkTime = 0x7f0c000b;
        public static final int config_appsCustomizeWorkspaceAnimationStagger = 0x7f0c000c;
        public static final int config_workspaceAppsCustomizeAnimationStagger = 0x7f0c000d;

        public static final int wallpaper_alpha_blur= 0x7f0c0039;
	public static final int theme_dark = 0x7f0c003b;
        public static final int theme_light = 0x7f0c003a;
        public static final int screen_item_animation_time = 0x7f0c0036;
	public static final int workspace_animation_time = 0x7f0c0037;
	public static final int workspace_max_screen = 0x7f0c0038;

	public static final int stk_install_start_page = 0x7f0c002d;

        public static final int seek_max_value = 0x7f0c002a;

        public static final int config_tabTransitionDuration = 0x7f0c000e;

        public static final int config_appsCustomizeSpringLoadedBgAlpha = 0x7f0c0001;
        public static final int config_appsCustomizeDragSlopeThreshold = 0x7f0c000f;
        public static final int config_allAppsBatchSize = 0x7f0c0011;
        public static final int config_allAppsBatchLoadDelay = 0x7f0c0010;
        public static final int config_folderAnimDuration = 0x7f0c0017;
        public static final int config_dropAnimMaxDist = 0x7f0c0018;
        public static final int config_dragFadeOutDuration = 0x7f0c001a;
        public static final int config_dragAppsCustomizeIconFadeOutDuration = 0x7f0c0003;

        public static final int config_popup_menu_Transition_Duration = 0x7f0c002b;

        public static final int defalt_effect_type = 0x7f0c0030;
        public static final int install_start_page = 0x7f0c002c;

        public static final int preview_count = 0x7f0c003d;
        public static final int thumbnail_count = 0x7f0c003e;
        public static final int apps_customize_maxCellCountX = 0x7f0c003f;
        public static final int apps_customize_maxCellCountY = 0x7f0c0040;
        public static final int apps_customize_cling_focused_x = 0x7f0c0041;
        public static final int apps_customize_cling_focused_y = 0x7f0c0042;
        public static final int apps_customize_widget_cell_count_x = 0x7f0c0043;
        public static final int apps_customize_widget_cell_count_y = 0x7f0c0044;

        public static final int apps_customize_effect_gridlayout_rowCount = 0x7f0c0034;
        public static final int apps_customize_effect_gridlayout_columnCount = 0x7f0c0035;

	public static final int config_dropTargetBgTransitionDuration=0x7f0c0012;
	public static final int config_dragOutlineFadeTime=0x7f0c0013;
	public static final int config_dragOutlineMaxAlpha=0x7f0c0014;
	public static final int config_dropAnimMinDuration=0x7f0c0015;
	public static final int config_dropAnimMaxDuration=0x7f0c0016;
	public static final int config_mediumAnimTime=0x7f0c0026;
    public static final int cell_count_x = 0x7f0c0022;
        public static final int cell_count_y = 0x7f0c0023;
        public static final int hotseat_cell_count = 0x7f0c0024;
        public static final int hotseat_all_apps_index = 0x7f0c0025;
        public static final int clean_time_gap = 0x7f0c0027;
        public static final int config_cameraDistance = 0x7f0c001b;
        public static final int config_defaultScreen = 0x7f0c002f;
        public static final int config_desktopScreens = 0x7f0c002e;
        public static final int config_dragAppsCustomizeIconFadeAlpha = 0x7f0c0004;
        public static final int config_dragAppsCustomizeIconFadeInDuration = 0x7f0c0002;
        public static final int config_dragFadeOutAlpha = 0x7f0c0019;
        public static final int config_flingToDeleteMinVelocity = 0x7f0c0000;
        public static final int config_workspaceSpringLoadShrinkPercentage = 0x7f0c0006;
        public static final int config_workspaceUnshrinkTime = 0x7f0c0005;
        public static final int create_folder__page_count_x = 0x7f0c001c;
        public static final int create_folder__page_count_y = 0x7f0c001d;
        public static final int create_folder__page_num_items = 0x7f0c001e;
        public static final int default_appfilter = 0x7f0c0033;
        public static final int default_theme_type = 0x7f0c003c;
        public static final int folder_count_x = 0x7f0c001f;
        public static final int folder_count_y = 0x7f0c0020;
        public static final int folder_num_items = 0x7f0c0021;
        public static final int mainmenu_icon_textsize = 0x7f0c0031;
        public static final int turkey_hotseat_all_apps_index = 0x7f0c0029;
        public static final int unused_app_unistall_time_gap = 0x7f0c0028;
        public static final int workspace_icon_textsize = 0x7f0c0032;
    }

    public static final class id {
        public static final int drag_layer = 0x7f090043;

        public static final int checkbox = 0x7f090042;
        public static final int search_view = 0x7f09009a;
        public static final int search_btn = 0x7f09005c;
        public static final int menu_btn = 0x7f09005d;
        public static final int to_widgets_btn = 0x7f090080;

        public static final int provider_icon = 0x7f09002e;
        public static final int position_btn = 0x7f090051;
        public static final int folder_icon_name = 0x7f090033;
        public static final int folder_cling_title = 0x7f090030;
        public static final int folder_reminder_cling_title = 0x7f090034;
        public static final int gesture_reminder_cling_title = 0x7f090035;
        public static final int screenedit_reminder_cling_title = 0x7f090094;
        public static final int folder_cling_create_folder = 0x7f090031;

	public static final int rate = 0x7f090024;

	public static final int itemrowiamge = 0x7f0900b8;
	public static final int itemrowtext = 0x7f0900b9;

	public static final int layout = 0x7f090037;
	public static final int itemrowcb = 0x7f0900ba;
        public static final int workspace = 0x7f090044;

        public static final int right_btn = 0x7f090058;

        public static final int left_btn = 0x7f090055;

	public static final int title = 0x7f09001d;
	 public static final int workspaceIndicator = 0x7f090045;
	
	public static final int text = 0x7f090050;

	public static final int progress = 0x7f090023;
        public static final int icon  = 0x7f090039;
        public static final int label = 0x7f090092;

	public static final int seekBar = 0x7f0900c8;

        public static final int all_apps_cling = 0x7f090017;
	public static final int folder_cling = 0x7f09004c;

	public static final int to_shortcuts_btn = 0x7f090082;

        public static final int unuse_days = 0x7f090041;

        public static final int summary = 0x7f09001e;
	public static final int gridview = 0x7f090036;

        public static final int imageView1 = 0x7f090087;

	public static final int effect_frame = 0x7f090066;
	public static final int effect_check = 0x7f090068;

    public static final int thumb_item0 = 0x7f0900a8;

        public static final int textView1 = 0x7f090088;

	public static final int mifavor_apps_content = 0x7f090053;
	public static final int mifavor_widgets_content = 0x7f09008b;
	public static final int mifavor_shortcuts_content = 0x7f090089;
	public static final int mifavor_wallpaper_content = 0x7f09008a;
	public static final int mifavor_effect_content = 0x7f090069;
	public static final int mifavor_effect_grid = 0x7f09006a;
	public static final int mifavor_folder_content = 0x7f09006b;

	public static final int scroll_container = 0x7f090057;

    public static final int wallpaper_chooser_fragment = 0x7f0900c3;

	public static final int effect_ani_layout = 0x7f09002d;

    public static final int folder_name = 0x7f090093;

    public static final int delete_target = 0x7f090029;

        public static final int ItemImage = 0x7f0900a3;
        public static final int ItemText = 0x7f0900a2;
        public static final int all_app_batch_process_view = 0x7f090079;
        public static final int all_app_scrollview = 0x7f090056;
        public static final int all_apps_cling_add_item = 0x7f090004;
        public static final int all_apps_cling_title = 0x7f090003;
        public static final int all_apps_effect_cling = 0x7f090005;
        public static final int all_apps_wallpaper_cling = 0x7f090008;
        public static final int all_apps_widget_cling = 0x7f09000b;
        public static final int animation_buffer = 0x7f090015;
        public static final int animation_layout = 0x7f09002c;
        public static final int app_icon = 0x7f09003e;
        public static final int app_warn_img = 0x7f09007d;
        public static final int appclassify_reminder_cling_title = 0x7f09001c;
        public static final int application_icon = 0x7f090010;
        public static final int apps_customize_content = 0x7f090011;
        public static final int apps_customize_pane_content = 0x7f090014;
        public static final int apps_customize_progress_bar = 0x7f090018;
        public static final int appsclassify_reminder_cling = 0x7f09007c;
        public static final int arrow = 0x7f0900c5;
        public static final int blur_checkbox = 0x7f0900c7;
        public static final int bottom_menu_tool_bar = 0x7f090078;
        public static final int bottommenutoolbar = 0x7f09005a;
        public static final int check = 0x7f090020;
        public static final int check_img = 0x7f0900af;
        public static final int checked_view = 0x7f0900aa;
        public static final int classify_control = 0x7f090060;
        public static final int classify_give_up_btn = 0x7f090061;
        public static final int classify_ok_btn = 0x7f090062;
        public static final int cleanup_list = 0x7f09003d;
        public static final int delete_shortcut = 0x7f0900cd;
        public static final int delete_target_text = 0x7f090028;
        public static final int divider = 0x7f0900ac;
        public static final int download_button = 0x7f0900a1;
        public static final int drag_target_bar = 0x7f090091;
        public static final int edit_control = 0x7f090085;
        public static final int effect_cling_add_item = 0x7f090007;
        public static final int effect_cling_title = 0x7f090006;
        public static final int effect_list = 0x7f09002b;
        public static final int effect_text = 0x7f090067;
        public static final int fileName = 0x7f090022;
        public static final int finish_btn = 0x7f09006d;
        public static final int folderCreator = 0x7f090086;
        public static final int folder_app = 0x7f0900cc;
        public static final int folder_content = 0x7f09006c;
        public static final int folder_create_content = 0x7f090071;
        public static final int folder_divider = 0x7f0900bc;
        public static final int folder_edit = 0x7f0900bd;
        public static final int folder_edit_area = 0x7f0900bb;
        public static final int folder_edit_cancel_btn = 0x7f090064;
        public static final int folder_edit_container = 0x7f090063;
        public static final int folder_edit_ok_btn = 0x7f090065;
        public static final int folder_pageIndicator = 0x7f0900be;
        public static final int folder_paged_view = 0x7f0900bf;
        public static final int folder_reminder_cling = 0x7f09007b;
        public static final int folder_target = 0x7f090025;
        public static final int folder_target_text = 0x7f090026;
        public static final int folder_top_container = 0x7f090070;
        public static final int frameLayout = 0x7f090098;
        public static final int gallery = 0x7f0900c1;
        public static final int gestrue_reminder_cling = 0x7f09004e;
        public static final int group_browse = 0x7f090002;
        public static final int hide_app = 0x7f0900cb;
        public static final int hide_done_btn = 0x7f09005f;
        public static final int hideapps_control = 0x7f09005e;
        public static final int horizontal = 0x7f090001;
        public static final int hotseat = 0x7f090047;
        public static final int ic_back = 0x7f090096;
        public static final int ic_back_menu = 0x7f090097;
        public static final int image = 0x7f09003a;
        public static final int imageView = 0x7f090021;
        public static final int infoCount = 0x7f09000f;
        public static final int item_app = 0x7f09000e;
        public static final int item_bg = 0x7f09008c;
        public static final int item_content = 0x7f09008d;
        public static final int item_del = 0x7f09008e;
        public static final int item_image = 0x7f090059;
        public static final int item_set = 0x7f09008f;
        public static final int list_main = 0x7f0900a4;
        public static final int list_view = 0x7f09009b;
        public static final int listview = 0x7f090052;
        public static final int market_button = 0x7f090013;
        public static final int menu_container = 0x7f090074;
        public static final int menu_tool_bar = 0x7f09006f;
        public static final int menutoolbar = 0x7f09007e;
        public static final int message = 0x7f09003b;
        public static final int message1 = 0x7f090038;
        public static final int mi_main_menu_layout = 0x7f09004a;
        public static final int mifavor_main_menu_view = 0x7f09006e;
        public static final int naviagtion_gallery_edit = 0x7f09007a;
        public static final int navigationContainer = 0x7f090054;
        public static final int navigation_dot_normal = 0x7f0900c9;
        public static final int normal_control = 0x7f09005b;
        public static final int notice = 0x7f09001f;
        public static final int pageIndicator_apps = 0x7f090075;
        public static final int pageIndicator_shortcuts = 0x7f090077;
        public static final int pageIndicator_widgets = 0x7f090076;
        public static final int paged_view_indicator = 0x7f090016;
        public static final int preView0 = 0x7f0900b2;
        public static final int preView1 = 0x7f0900b3;
        public static final int preView2 = 0x7f0900b4;
        public static final int preview_add_btn = 0x7f090090;
        public static final int preview_background = 0x7f090032;
        public static final int provider = 0x7f09002f;
        public static final int qsb_bar = 0x7f090048;
        public static final int ref_layout = 0x7f09003f;
        public static final int screen_animation_select = 0x7f0900cf;
        public static final int screen_animation_unselect = 0x7f0900ce;
        public static final int screen_edit = 0x7f090049;
        public static final int screenedit_reminder_cling = 0x7f09004d;
        public static final int search_icon = 0x7f090099;
        public static final int search_view_container = 0x7f090095;
        public static final int set = 0x7f0900c2;
        public static final int setting_contain = 0x7f09002a;
        public static final int sf_name = 0x7f090040;
        public static final int sort_by_alphabetic = 0x7f0900a0;
        public static final int sort_by_group = 0x7f09009c;
        public static final int sort_by_manual = 0x7f09009d;
        public static final int sort_by_time = 0x7f09009e;
        public static final int sort_by_top_hit = 0x7f09009f;
        public static final int tab_container = 0x7f09003c;
        public static final int tabs_container = 0x7f090012;
        public static final int themeIndicator = 0x7f0900b6;
        public static final int theme_apply = 0x7f0900b5;
        public static final int theme_download_action_bar = 0x7f0900d0;
        public static final int theme_item = 0x7f0900ab;
        public static final int theme_item_contain = 0x7f0900a5;
        public static final int theme_item_frame = 0x7f0900a6;
        public static final int theme_preview = 0x7f0900b0;
        public static final int theme_preview_workspace = 0x7f0900b1;
        public static final int theme_setting_list = 0x7f0900b7;
        public static final int thumb_item1 = 0x7f0900ad;
        public static final int thumb_item2 = 0x7f0900ae;
        public static final int thumbnail_contain = 0x7f0900a7;
        public static final int to_effect_btn = 0x7f090084;
        public static final int to_wallpaper_btn = 0x7f090083;
        public static final int turkeyworkspaceIndicator = 0x7f090046;
        public static final int uninstall_app = 0x7f0900ca;
        public static final int uninstall_target = 0x7f090027;
        public static final int use_button = 0x7f0900a9;
        public static final int vertical = 0x7f090000;
        public static final int wallpaper = 0x7f0900c0;
        public static final int wallpaper_blur = 0x7f0900c6;
        public static final int wallpaper_cling_add_item = 0x7f09000a;
        public static final int wallpaper_cling_title = 0x7f090009;
        public static final int wallpaper_image = 0x7f0900c4;
        public static final int warn_img = 0x7f09004f;
        public static final int widget_cling_add_item = 0x7f09000d;
        public static final int widget_cling_title = 0x7f09000c;
        public static final int widget_control = 0x7f09007f;
        public static final int widget_dims = 0x7f09001a;
        public static final int widget_indicator = 0x7f090081;
        public static final int widget_name = 0x7f090019;
        public static final int widget_preview = 0x7f09001b;
        public static final int workspace_cling = 0x7f09004b;
        public static final int all_apps_button = 0x7f0900d1;
        public static final int top_arrow_left = 0x7f0900d2;
        public static final int top_arrow_right = 0x7f0900d3;
}

    public static final class fraction {
        public static final int config_appsCustomizeZoomScaleFactor = 0x7f0d0000;
	public static final int config_scale_bimap_scale = 0x7f0d0001;
    }

    public static final class drawable {

    public static final int folder_divider_light = 0x7f020047;
    public static final int widget_preview_tile = 0x7f020120;
    public static final int ic_checkbox_selector = 0x7f020068;
    public static final int delete_target_bg = 0x7f02003d;
    public static final int folder_icon = 0x7f020048;
    public static final int folder_name_bg = 0x7f02004a;
    public static final int screen_edit_bg = 0x7f0200f3;
    public static final int preview_screen_bg = 0x7f0200ec;
    public static final int preview_addscreen_btn = 0x7f0200e9;
    public static final int preview_addscreen_btn_selected = 0x7f0200ea;
    public static final int add_new_folder_bg = 0x7f020001;
    public static final int add_new_folder = 0x7f020000;
    public static final int main_menu_bg = 0x7f020127;

    public static final int folder_icon_open = 0x7f020049;

    public static final int widget_resize_frame_holo = 0x7f020121;
    public static final int widget_resize_handle_bottom = 0x7f020122;
    public static final int widget_resize_handle_left = 0x7f020123;
    public static final int widget_resize_handle_right = 0x7f020124;
    public static final int widget_resize_handle_top = 0x7f020125;
    public static final int widget_container_holo = 0x7f02011e;
    public static final int btn_delete_focused_bg = 0x7f020014;
    public static final int btn_newfolder_focused_bg = 0x7f020017;
    public static final int clingrect = 0x7f02003b;

    public static final int hand = 0x7f020055;
    public static final int cling_hands_arrowdown = 0x7f020038;

    public static final int bottom_bg = 0x7f020008;
    public static final int btn_bg = 0x7f020009;
    public static final int high_light_bg = 0x7f020056;

    public static final int navigation_01 = 0x7f0200d5;
    public static final int navigation_02 = 0x7f0200d6;
    public static final int navigation_03 = 0x7f0200d7;
    public static final int navigation_04 = 0x7f0200d8;
    public static final int navigation_05 = 0x7f0200d9;

    public static final int default_widget_preview_holo = 0x7f02003c;

    public static final int point_normal = 0x7f0200e3;
    public static final int point_select = 0x7f0200e4;
    public static final int divider = 0x7f02003e;

    public static final int apps_bg = 0x7f020129;
	public static final int apps_bottom_bg = 0x7f02012a;

	public static final int btn_top_arrow_normal = 0x7f02002a;	
	public static final int btn_top_arrow_pressed = 0x7f02002b;

	public static final int btn_top_left_arrow_normal = 0x7f02002c;
	public static final int btn_top_left_arrow_pressed = 0x7f02002d;
	public static final int top_left_arrow_bg = 0x7f020111;

	public static final int btn_top_right_arrow_normal = 0x7f02002e;	
	public static final int btn_top_right_arrow_pressed = 0x7f02002f;
	public static final int top_right_arrow_bg = 0x7f020112;

	public static final int theme_photoframe = 0x7f02010e;
	
    public static final int navigation_point_big = 0x7f0200db;

	public static final int btn_default = 0x7f020010;
	public static final int btn_default_pressed = 0x7f020011;
        public static final int btn_default_pressed_tab = 0x7f020012;
        public static final int focusable_view_bg = 0x7f020045;
        public static final int wallpaper_gallery_background = 0x7f020118;
        public static final int wallpaper_picker_preview = 0x7f02011a;
	public static final int theme_bg_normal = 0x7f02010c;
        public static final int wallpaper_popup_bg = 0x7f02011c;

	public static final int portal_ring_rest = 0x7f0200e6;
	public static final int grid_focused = 0x7f020052;
	
	public static final int navigation_point = 0x7f0200da;

	public static final int ic_done = 0x7f020073;	

	public static final int ic_search_menu = 0x7f0200ae;
	
	public static final int ic_bottom_add = 0x7f020063;
    
    public static final int ic_home_src = 0x7f020092;

	public static final int widget_control_bottom_arrow = 0x7f02011f;

	public static final int home_press = 0x7f020057;

	public static final int hotseat_scrubber_holo = 0x7f02005b;
	public static final int hotseat_track_holo = 0x7f02005c;

	    public static final int apps_customize_bg = 0x7f020006;

    public static final int ic_newfolder = 0x7f0200a6;

	public static final int folder_top_add_normal = 0x7f02004e;

	public static final int shortcuts = 0x7f020102;

	public static final int btn_radio_on_disabled_focused_zte_light = 0x7f02001d;
	public static final int btn_radio_off_disabled_focused_zte_light = 0x7f020018;
	public static final int btn_radio_on_disabled_zte_light = 0x7f02001e;
	public static final int btn_radio_off_disabled_zte_light = 0x7f020019;
	public static final int btn_radio_on_pressed_zte_light = 0x7f020020;
	public static final int btn_radio_off_pressed_zte_light = 0x7f02001b;
	public static final int btn_radio_on_focused_zte_light = 0x7f02001f;
	public static final int btn_radio_off_focused_zte_light = 0x7f02001a;
	public static final int btn_radio_on_zte_light = 0x7f020021;
	public static final int btn_radio_off_zte_light = 0x7f02001c;

	public static final int list_focused_zte = 0x7f0200cb;
	public static final int ic_search = 0x7f0200ad;
        public static final int ic_email = 0x7f020082;

	public static final int homescreen_blue_normal_holo = 0x7f020058;
	public static final int workspace_bg = 0x7f020126;
	public static final int line_h = 0x7f0200c9;
	public static final int mainmenu_bg = 0x7f0200d1;
	
	public static final int hotseat_bg_panel_new = 0x7f02005a;
	public static final int btn_check_on_holo_dark = 0x7f02000f;
	public static final int btn_check_on_disabled_holo_dark = 0x7f02000e;

	public static final int btn_search_menu_pressed = 0x7f020029;
	public static final int grid_selected = 0x7f020054;
	public static final int grid_pressed = 0x7f020053;

    public static final int btn_search_menu_normal = 0x7f020028;

    public static final int popup_menu_list_item_bg = 0x7f0200e5;
    public static final int ic_workspace_delete = 0x7f0200c5;
    public static final int ic_workspace_delete_pressed = 0x7f0200c6;
    public static final int uninstall_target_selector = 0x7f020115;
    public static final int uninstall_target_pressed_selector = 0x7f020114;
    public static final int info_target_selector = 0x7f0200c7;
    public static final int remove_target_selector = 0x7f0200f2;
    public static final int remove_target_pressed_selector = 0x7f0200f1;

	public static final int list_pressed_zte_light = 0x7f0200cd;
	
	public static final int list_selector_background_transition_zte_light = 0x7f0200ce;

	public static final int bg_appwidget_error = 0x7f020007;

	    public static final int ic_effect_flip = 0x7f02007c;
	    public static final int ic_effect_scale = 0x7f020080;
	    public static final int ic_effect_cube_inside = 0x7f02007a;
	    public static final int ic_effect_cube_outside = 0x7f02007b;
	    public static final int ic_effect_bounce = 0x7f020078;
	    public static final int ic_effect_bulldoze = 0x7f020079;

		public static final int ic_effect_random = 0x7f02007d;

        public static final int ic_img_progress = 0x7f020094;

	public static final int ic_uninstall = 0x7f0200b7;
	public static final int ic_delete = 0x7f020070;
        public static final int menu_bg = 0x7f0200d3;
        public static final int wide_menu_bg = 0x7f02011d;

	public static final int ic_kidsmode = 0x7f020096;
	public static final int ic_mipop = 0x7f0200a2;

	    public static final int ic_driving_record = 0x7f020076;

		public static final int ic_gaode_map = 0x7f02008a;

        public static final int all_apps_button_icon = 0x7f020002;
        public static final int app_batch_gallery_item = 0x7f020003;
        public static final int appbatch_item = 0x7f020004;
        public static final int appbatch_item_selected = 0x7f020005;
        public static final int btn_bottom_menu = 0x7f02000a;
        public static final int btn_bottom_menu_pressed = 0x7f02000b;
        public static final int btn_bottom_search = 0x7f02000c;
        public static final int btn_bottom_search_pressed = 0x7f02000d;
        public static final int btn_default_zte_light = 0x7f020013;
        public static final int btn_effect_select_normal = 0x7f020015;
        public static final int btn_menu = 0x7f020016;
        public static final int btn_radio_zte_light = 0x7f020022;
        public static final int btn_search = 0x7f020023;
        public static final int btn_search_arrow_bg = 0x7f020024;
        public static final int btn_search_arrow_normal = 0x7f020025;
        public static final int btn_search_arrow_pressed = 0x7f020026;
        public static final int btn_search_menu_bg = 0x7f020027;
        public static final int btn_use_normal = 0x7f020030;
        public static final int btn_use_pressed = 0x7f020031;
        public static final int button_pressed = 0x7f020032;
        public static final int button_use_normal = 0x7f020033;
        public static final int button_use_pressed = 0x7f020034;
        public static final int checkbox_checked = 0x7f020035;
        public static final int checkbox_unchecked = 0x7f020036;
        public static final int cling = 0x7f020037;
        public static final int cling_hands_left = 0x7f020039;
        public static final int cling_hands_right = 0x7f02003a;
        public static final int divider_launcher_holo = 0x7f02003f;
        public static final int dot_navigation_point_focus = 0x7f020040;
        public static final int dot_navigation_point_normal = 0x7f020041;
        public static final int edit_line_bg = 0x7f020042;
        public static final int flying_icon_bg = 0x7f020043;
        public static final int flying_icon_bg_pressed = 0x7f020044;
        public static final int focused_bg = 0x7f020046;
        public static final int folder_bg = 0x7f020128;
        public static final int folder_target_bg = 0x7f02004b;
        public static final int folder_target_pressed_selector = 0x7f02004c;
        public static final int folder_target_selector = 0x7f02004d;
        public static final int folder_top_add_open = 0x7f02004f;
        public static final int folder_top_normal = 0x7f020050;
        public static final int folder_top_open = 0x7f020051;
        public static final int homescreen_blue_strong_holo = 0x7f020059;
        public static final int ic_ab_back_nature_light = 0x7f02005d;
        public static final int ic_alarmclock = 0x7f02005e;
        public static final int ic_aliveshow = 0x7f02005f;
        public static final int ic_allapps = 0x7f020060;
        public static final int ic_allapps_pressed = 0x7f020061;
        public static final int ic_backup = 0x7f020062;
        public static final int ic_calculator = 0x7f020064;
        public static final int ic_calendar = 0x7f020065;
        public static final int ic_calllog = 0x7f020066;
        public static final int ic_camera = 0x7f020067;
        public static final int ic_classify = 0x7f020069;
        public static final int ic_clean_delete = 0x7f02006a;
        public static final int ic_clean_hide = 0x7f02006b;
        public static final int ic_clean_newfolder = 0x7f02006c;
        public static final int ic_clean_uninstall = 0x7f02006d;
        public static final int ic_cloudhub = 0x7f02006e;
        public static final int ic_cloudnotepad = 0x7f02006f;
        public static final int ic_delete_screenedit = 0x7f020071;
        public static final int ic_dial = 0x7f020072;
        public static final int ic_downloads = 0x7f020074;
        public static final int ic_drivermode = 0x7f020075;
        public static final int ic_edit = 0x7f020077;
        public static final int ic_effect_roll = 0x7f02007e;
        public static final int ic_effect_rotate = 0x7f02007f;
        public static final int ic_effect_smooth = 0x7f020081;
        public static final int ic_filer = 0x7f020083;
        public static final int ic_finish_normal = 0x7f020084;
        public static final int ic_finish_press = 0x7f020085;
        public static final int ic_flashlight = 0x7f020086;
        public static final int ic_fmradio = 0x7f020087;
        public static final int ic_fullshare = 0x7f020088;
        public static final int ic_gallery3d = 0x7f020089;
        public static final int ic_gaodi_nav = 0x7f02008b;
        public static final int ic_handservice = 0x7f02008c;
        public static final int ic_heart = 0x7f02008d;
        public static final int ic_home_bg = 0x7f02008e;
        public static final int ic_home_normal = 0x7f02008f;
        public static final int ic_home_pressed = 0x7f020090;
        public static final int ic_home_selected = 0x7f020091;
        public static final int ic_homescreen_switch = 0x7f020093;
        public static final int ic_intellj = 0x7f020095;
        public static final int ic_launcher_application = 0x7f020097;
        public static final int ic_launcher_clear_normal_holo = 0x7f020098;
        public static final int ic_launcher_home = 0x7f020099;
        public static final int ic_launcher_info_active_holo = 0x7f02009a;
        public static final int ic_launcher_info_normal_holo = 0x7f02009b;
        public static final int ic_launcher_market_holo = 0x7f02009c;
        public static final int ic_launcher_settings = 0x7f02009d;
        public static final int ic_launcher_shortcut_browser_bookmark = 0x7f02009e;
        public static final int ic_launcher_wallpaper = 0x7f02009f;
        public static final int ic_menu_locate_normal = 0x7f0200a0;
        public static final int ic_menu_locate_pressed = 0x7f0200a1;
        public static final int ic_mms = 0x7f0200a3;
        public static final int ic_music = 0x7f0200a4;
        public static final int ic_new = 0x7f0200a5;
        public static final int ic_newfolder_pressed = 0x7f0200a7;
        public static final int ic_numberlocator = 0x7f0200a8;
        public static final int ic_people = 0x7f0200a9;
        public static final int ic_progress_img = 0x7f0200aa;
        public static final int ic_quicksearch = 0x7f0200ab;
        public static final int ic_remind = 0x7f0200ac;
        public static final int ic_search_search = 0x7f0200af;
        public static final int ic_selected = 0x7f0200b0;
        public static final int ic_settings = 0x7f0200b1;
        public static final int ic_share = 0x7f0200b2;
        public static final int ic_soundrecorder = 0x7f0200b3;
        public static final int ic_taskmanager = 0x7f0200b4;
        public static final int ic_turkey_allapps = 0x7f0200b5;
        public static final int ic_turkey_allapps_pressed = 0x7f0200b6;
        public static final int ic_uninstall_pressed = 0x7f0200b8;
        public static final int ic_userhelp = 0x7f0200b9;
        public static final int ic_video = 0x7f0200ba;
        public static final int ic_wallpaper_for_both = 0x7f0200bb;
        public static final int ic_wallpaper_for_both_normal = 0x7f0200bc;
        public static final int ic_wallpaper_for_both_transparent = 0x7f0200bd;
        public static final int ic_wallpaper_homescreen = 0x7f0200be;
        public static final int ic_wallpaper_homescreen_normal = 0x7f0200bf;
        public static final int ic_wallpaper_homescreen_transparent = 0x7f0200c0;
        public static final int ic_wallpaper_lockscreen = 0x7f0200c1;
        public static final int ic_wallpaper_lockscreen_normal = 0x7f0200c2;
        public static final int ic_wallpaper_lockscreen_transparent = 0x7f0200c3;
        public static final int ic_widgets = 0x7f0200c4;
        public static final int intellj_clean_button_icon = 0x7f0200c8;
        public static final int list_divider_nature_light = 0x7f0200ca;
        public static final int list_longpressed_zte = 0x7f0200cc;
        public static final int list_selector_disabled_zte_light = 0x7f0200cf;
        public static final int list_selector_zte_light = 0x7f0200d0;
        public static final int mainmenu_icon_bg = 0x7f0200d2;
        public static final int menu_cancel_download = 0x7f0200d4;
        public static final int newevent_bg = 0x7f0200dc;
        public static final int newfolderbg = 0x7f0200dd;
        public static final int newfolderbg_focus = 0x7f0200de;
        public static final int overscroll_glow_left = 0x7f0200df;
        public static final int overscroll_glow_right = 0x7f0200e0;
        public static final int page_hover_left_holo = 0x7f0200e1;
        public static final int page_hover_right_holo = 0x7f0200e2;
        public static final int preview_add_selector = 0x7f0200e7;
        public static final int preview_addscreen_bg = 0x7f0200e8;
        public static final int preview_del_btn = 0x7f0200eb;
        public static final int re_assembleapp = 0x7f0200ed;
        public static final int re_folder = 0x7f0200ee;
        public static final int re_gesture = 0x7f0200ef;
        public static final int re_screenedit = 0x7f0200f0;
        public static final int screenedit_item = 0x7f0200f4;
        public static final int screenedit_item_selected = 0x7f0200f5;
        public static final int scrubber_control_disabled_zte = 0x7f0200f6;
        public static final int scrubber_control_focused_zte = 0x7f0200f7;
        public static final int scrubber_control_normal_zte = 0x7f0200f8;
        public static final int scrubber_control_pressed_zte = 0x7f0200f9;
        public static final int scrubber_control_selector_mifavor = 0x7f0200fa;
        public static final int scrubber_primary_zte = 0x7f0200fb;
        public static final int scrubber_progress_horizontal_mifavor_light = 0x7f0200fc;
        public static final int scrubber_secondary_zte = 0x7f0200fd;
        public static final int scrubber_track_zte_light = 0x7f0200fe;
        public static final int search_apps_button_bg = 0x7f0200ff;
        public static final int search_bg = 0x7f020100;
        public static final int search_frame = 0x7f020101;
        public static final int tab_selected_focused_holo = 0x7f020103;
        public static final int tab_selected_holo = 0x7f020104;
        public static final int tab_selected_pressed_focused_holo = 0x7f020105;
        public static final int tab_selected_pressed_holo = 0x7f020106;
        public static final int tab_unselected_focused_holo = 0x7f020107;
        public static final int tab_unselected_holo = 0x7f020108;
        public static final int tab_unselected_pressed_focused_holo = 0x7f020109;
        public static final int tab_unselected_pressed_holo = 0x7f02010a;
        public static final int tab_widget_indicator_selector = 0x7f02010b;
        public static final int theme_bg_selected = 0x7f02010d;
        public static final int theme_photoframe_old = 0x7f02010f;
        public static final int theme_using_btn = 0x7f020110;
        public static final int turkey_all_apps_button_icon = 0x7f020113;
        public static final int wallpaper_default = 0x7f020116;
        public static final int wallpaper_default_small = 0x7f020117;
        public static final int wallpaper_gallery_item = 0x7f020119;
        public static final int wallpaper_popup_arrow = 0x7f02011b;
        public static final int wallpaper_meadow = 0x7f02012b;
        public static final int wallpaper_meadow_small = 0x7f02012c;
        public static final int wallpaper_sunset = 0x7f02012d;
        public static final int wallpaper_sunset_small = 0x7f02012e;
	}

    public static final class dimen {
        public static final int action_bar_default_height = 0x7f0e009e;
        public static final int action_bar_height = 0x7f0e00ed;
        public static final int action_bar_title_text_size = 0x7f0e00ee;
        public static final int app_icon_bg_size = 0x7f0e0025;
        public static final int app_icon_drawable_padding = 0x7f0e001b;
        public static final int app_icon_drawable_padding_land = 0x7f0e001c;
        public static final int app_icon_margin_top = 0x7f0e0026;
        public static final int app_icon_padding_top = 0x7f0e001d;
        public static final int app_icon_size = 0x7f0e0024;
        public static final int app_widget_cell_height = 0x7f0e00a4;
        public static final int app_widget_cell_width = 0x7f0e00a5;
        public static final int app_widget_preview_label_margin_left = 0x7f0e003d;
        public static final int app_widget_preview_label_margin_right = 0x7f0e003e;
        public static final int app_widget_preview_label_margin_top = 0x7f0e003c;
        public static final int app_widget_preview_padding_left = 0x7f0e0039;
        public static final int app_widget_preview_padding_right = 0x7f0e003a;
        public static final int app_widget_preview_padding_top = 0x7f0e003b;
        public static final int apps_customize_cell_height = 0x7f0e0028;
        public static final int apps_customize_cell_padding_top = 0x7f0e002c;
        public static final int apps_customize_cell_width = 0x7f0e0027;
        public static final int apps_customize_cling_offsetx = 0x7f0e00c5;
        public static final int apps_customize_cling_offsety = 0x7f0e00c4;
        public static final int apps_customize_effect_griditem_check_marginLeft = 0x7f0e00dc;
        public static final int apps_customize_effect_griditem_check_marginTop = 0x7f0e00db;
        public static final int apps_customize_effect_griditem_paddingBottom = 0x7f0e00da;
        public static final int apps_customize_effect_griditem_paddingLeft = 0x7f0e00d7;
        public static final int apps_customize_effect_griditem_paddingRight = 0x7f0e00d8;
        public static final int apps_customize_effect_griditem_paddingTop = 0x7f0e00d9;
        public static final int apps_customize_effect_griditem_width = 0x7f0e00cc;
        public static final int apps_customize_effect_gridlayout_paddingLeft = 0x7f0e00d6;
        public static final int apps_customize_effect_gridlayout_paddingTop = 0x7f0e00d5;
        public static final int apps_customize_max_gap = 0x7f0e0029;
        public static final int apps_customize_pageLayoutHeightGap = 0x7f0e00b6;
        public static final int apps_customize_pageLayoutPaddingBottom = 0x7f0e00b8;
        public static final int apps_customize_pageLayoutPaddingBottom_Batch = 0x7f0e00d2;
        public static final int apps_customize_pageLayoutPaddingBottom_EditModeAndBatAdd = 0x7f0e00a0;
        public static final int apps_customize_pageLayoutPaddingLeft = 0x7f0e00b9;
        public static final int apps_customize_pageLayoutPaddingRight = 0x7f0e00ba;
        public static final int apps_customize_pageLayoutPaddingTop = 0x7f0e00b7;
        public static final int apps_customize_pageLayoutPaddingTop_EditModeAndBatAdd = 0x7f0e009f;
        public static final int apps_customize_pageLayoutWidthGap = 0x7f0e00b5;
        public static final int apps_customize_tab_bar_height = 0x7f0e0022;
        public static final int apps_customize_tab_bar_margin_top = 0x7f0e0023;
        public static final int apps_customize_widget_PaddingLeft = 0x7f0e00aa;
        public static final int apps_customize_widget_PaddingRight = 0x7f0e00ab;
        public static final int apps_customize_widget_cell_height_gap = 0x7f0e002b;
        public static final int apps_customize_widget_cell_width_gap = 0x7f0e002a;
        public static final int apps_customize_widgetcling_offsetx = 0x7f0e00d0;
        public static final int apps_customize_widgetcling_offsety = 0x7f0e00d1;
        public static final int apps_indicator_padding_bottom_edit = 0x7f0e00d4;
        public static final int batch_area_height = 0x7f0e00cb;
        public static final int batch_item_height = 0x7f0e00ca;
        public static final int batch_item_width = 0x7f0e00c9;
        public static final int button_bar_height = 0x7f0e002d;
        public static final int button_bar_height_bottom_padding = 0x7f0e002f;
        public static final int button_bar_height_plus_padding = 0x7f0e0032;
        public static final int button_bar_height_top_padding = 0x7f0e002e;
        public static final int button_bar_width_left_padding = 0x7f0e0030;
        public static final int button_bar_width_right_padding = 0x7f0e0031;
        public static final int cell_layout_bottom_padding = 0x7f0e00af;
        public static final int cell_layout_bottom_padding_land = 0x7f0e0051;
        public static final int cell_layout_bottom_padding_port = 0x7f0e0050;
        public static final int cell_layout_left_padding = 0x7f0e00ac;
        public static final int cell_layout_left_padding_land = 0x7f0e004b;
        public static final int cell_layout_left_padding_port = 0x7f0e004a;
        public static final int cell_layout_right_padding = 0x7f0e00ad;
        public static final int cell_layout_right_padding_land = 0x7f0e004d;
        public static final int cell_layout_right_padding_port = 0x7f0e004c;
        public static final int cell_layout_top_padding = 0x7f0e00ae;
        public static final int cell_layout_top_padding_land = 0x7f0e004f;
        public static final int cell_layout_top_padding_port = 0x7f0e004e;
        public static final int clingPunchThroughGraphicCenterRadius = 0x7f0e0001;
        public static final int cling_text_block_offset_x = 0x7f0e0003;
        public static final int cling_text_block_offset_y = 0x7f0e0004;
        public static final int dragViewOffsetX = 0x7f0e0036;
        public static final int dragViewOffsetY = 0x7f0e0037;
        public static final int dragViewScale = 0x7f0e0038;
        public static final int drop_target_drag_padding = 0x7f0e0033;
        public static final int first_item_margin_left = 0x7f0e00dd;
        public static final int folderClingMarginTop = 0x7f0e0002;
        public static final int folder_cell_create_height = 0x7f0e007c;
        public static final int folder_cell_create_width = 0x7f0e007b;
        public static final int folder_cell_height = 0x7f0e000e;
        public static final int folder_cell_width = 0x7f0e000d;
        public static final int folder_create_pageLayoutPaddingBottom = 0x7f0e0083;
        public static final int folder_create_pageLayoutPaddingLeft = 0x7f0e0084;
        public static final int folder_create_pageLayoutPaddingRight = 0x7f0e0085;
        public static final int folder_create_pageLayoutPaddingTop = 0x7f0e0082;
        public static final int folder_height_gap = 0x7f0e0046;
        public static final int folder_height_offset = 0x7f0e00a9;
        public static final int folder_icon_padding_top = 0x7f0e000f;
        public static final int folder_name_padding = 0x7f0e0044;
        public static final int folder_preview_offset_x = 0x7f0e0047;
        public static final int folder_preview_offset_y = 0x7f0e0048;
        public static final int folder_preview_padding = 0x7f0e0043;
        public static final int folder_preview_scale = 0x7f0e0049;
        public static final int folder_preview_size = 0x7f0e0042;
        public static final int folder_preview_size_create = 0x7f0e007d;
        public static final int folder_width = 0x7f0e00a8;
        public static final int folder_width_gap = 0x7f0e0045;
        public static final int high_light_bg_radius = 0x7f0e00e0;
        public static final int hotseat_cell_height = 0x7f0e0015;
        public static final int hotseat_cell_width = 0x7f0e0014;
        public static final int hotseat_gap_2 = 0x7f0e009b;
        public static final int hotseat_gap_3 = 0x7f0e009c;
        public static final int hotseat_gap_4 = 0x7f0e009d;
        public static final int hotseat_height_gap = 0x7f0e0017;
        public static final int hotseat_width_gap = 0x7f0e0016;
        public static final int info_margin_right = 0x7f0e0072;
        public static final int info_margin_right_hotseat = 0x7f0e0074;
        public static final int info_margin_top = 0x7f0e0073;
        public static final int info_margin_top_hotseat = 0x7f0e0075;
        public static final int list_item_1line_height = 0x7f0e0096;
        public static final int list_item_2line_height = 0x7f0e0097;
        public static final int list_item_3line_height = 0x7f0e0098;
        public static final int main_bottom_menu_toolbar_heigth = 0x7f0e0099;
        public static final int main_menu_apps_drag_pos_yoffset = 0x7f0e0071;
        public static final int main_menu_idicator_padding_bottom = 0x7f0e006c;
        public static final int main_menu_idicator_padding_bottom_Batch = 0x7f0e00c8;
        public static final int main_menu_popup_menu_width = 0x7f0e00a1;
        public static final int main_menu_popup_x_offset = 0x7f0e00a2;
        public static final int main_menu_popup_y_offset = 0x7f0e00a3;
        public static final int main_menu_toolbar_heigth = 0x7f0e00bf;
        public static final int menu_tool_bar_button_textSize = 0x7f0e006e;
        public static final int menu_tool_bar_textSize = 0x7f0e006d;
        public static final int min_length_for_gesture = 0x7f0e00c2;
        public static final int min_y_distance_for_gesture = 0x7f0e00c3;
        public static final int navigation_arraow_margin_top = 0x7f0e00d3;
        public static final int navigation_bar_height = 0x7f0e0000;
        public static final int notification_height = 0x7f0e0078;
        public static final int notification_icon_height = 0x7f0e0079;
        public static final int notification_large_icon_height = 0x7f0e0077;
        public static final int notification_large_icon_width = 0x7f0e0076;
        public static final int notification_width_flow = 0x7f0e007a;
        public static final int number_indicator_text_font_size = 0x7f0e006b;
        public static final int other_item_margin_left = 0x7f0e00de;
        public static final int qsb_bar_height = 0x7f0e0007;
        public static final int qsb_bar_height_inset = 0x7f0e0006;
        public static final int qsb_bar_width = 0x7f0e0008;
        public static final int qsb_padding_left = 0x7f0e0009;
        public static final int qsb_padding_right = 0x7f0e000a;
        public static final int reveal_radius = 0x7f0e0005;
        public static final int screen_edit_bottom_padding = 0x7f0e0068;
        public static final int screen_edit_cell_height = 0x7f0e00c7;
        public static final int screen_edit_cell_width = 0x7f0e00c6;
        public static final int screen_edit_height_gap = 0x7f0e0063;
        public static final int screen_edit_item_preview_xoffset = 0x7f0e006a;
        public static final int screen_edit_item_preview_yoffset = 0x7f0e0069;
        public static final int screen_edit_left_padding = 0x7f0e0065;
        public static final int screen_edit_max_gap = 0x7f0e0064;
        public static final int screen_edit_right_padding = 0x7f0e0066;
        public static final int screen_edit_top_padding = 0x7f0e0067;
        public static final int screen_edit_width_gap = 0x7f0e0062;
        public static final int scroll_zone = 0x7f0e0035;
        public static final int search_bar_height = 0x7f0e000b;
        public static final int shortcut_preview_padding_left = 0x7f0e003f;
        public static final int shortcut_preview_padding_right = 0x7f0e0040;
        public static final int shortcut_preview_padding_top = 0x7f0e0041;
        public static final int size_10dp = 0x7f0e008a;
        public static final int size_11dp = 0x7f0e008b;
        public static final int size_12dp = 0x7f0e008c;
        public static final int size_13dp = 0x7f0e008d;
        public static final int size_14dp = 0x7f0e008e;
        public static final int size_15dp = 0x7f0e008f;
        public static final int size_16dp = 0x7f0e0090;
        public static final int size_17dp = 0x7f0e0091;
        public static final int size_18dp = 0x7f0e0092;
        public static final int size_19dp = 0x7f0e0093;
        public static final int size_20dp = 0x7f0e0094;
        public static final int size_21dp = 0x7f0e0095;
        public static final int size_9dp = 0x7f0e0089;
        public static final int spinner_width_offset = 0x7f0e009a;
        public static final int status_bar_height = 0x7f0e0034;
        public static final int theme_details_bottom_bar_height = 0x7f0e00cf;
        public static final int theme_details_item_height = 0x7f0e00ce;
        public static final int theme_details_item_width = 0x7f0e00cd;
        public static final int theme_preview_item_height = 0x7f0e00e8;
        public static final int theme_preview_item_width = 0x7f0e00e7;
        public static final int theme_setting_item_height = 0x7f0e00e2;
        public static final int theme_setting_item_vertical_padding = 0x7f0e00e3;
        public static final int theme_setting_item_width = 0x7f0e00e1;
        public static final int theme_setting_use_button_height = 0x7f0e00e5;
        public static final int theme_setting_use_button_margin_top = 0x7f0e00e6;
        public static final int theme_setting_use_button_width = 0x7f0e00e4;
        public static final int theme_thumbnail_item_height = 0x7f0e00ea;
        public static final int theme_thumbnail_item_horizontal_padding = 0x7f0e00ec;
        public static final int theme_thumbnail_item_vertical_padding = 0x7f0e00eb;
        public static final int theme_thumbnail_item_width = 0x7f0e00e9;
        public static final int toolbar_button_horizontal_padding = 0x7f0e001f;
        public static final int toolbar_button_vertical_padding = 0x7f0e001e;
        public static final int toolbar_external_icon_height = 0x7f0e0021;
        public static final int toolbar_external_icon_width = 0x7f0e0020;
        public static final int top_folder_arrow_height = 0x7f0e0086;
        public static final int top_folder_arrow_paddingBottom = 0x7f0e0088;
        public static final int top_folder_arrow_width = 0x7f0e0087;
        public static final int top_folder_preview_offset_x = 0x7f0e007e;
        public static final int top_folder_preview_offset_y = 0x7f0e007f;
        public static final int top_folder_preview_scale = 0x7f0e0080;
        public static final int top_folder_text_size = 0x7f0e0081;
        public static final int turkey_workspace_page_indicator_padding_bottom = 0x7f0e0070;
        public static final int un_first_page_first_item_margin_left = 0x7f0e00df;
        public static final int widgets_customize_pageLayoutPaddingBottom = 0x7f0e00c1;
        public static final int widgets_customize_pageLayoutPaddingTop = 0x7f0e00c0;
        public static final int workspace_bottom_padding = 0x7f0e00b3;
        public static final int workspace_bottom_padding_land = 0x7f0e0059;
        public static final int workspace_bottom_padding_port = 0x7f0e0058;
        public static final int workspace_cell_height = 0x7f0e00bc;
        public static final int workspace_cell_height_land = 0x7f0e005c;
        public static final int workspace_cell_height_port = 0x7f0e005d;
        public static final int workspace_cell_width = 0x7f0e00bb;
        public static final int workspace_cell_width_land = 0x7f0e005a;
        public static final int workspace_cell_width_port = 0x7f0e005b;
        public static final int workspace_divider_padding_bottom = 0x7f0e0013;
        public static final int workspace_divider_padding_left = 0x7f0e0010;
        public static final int workspace_divider_padding_right = 0x7f0e0011;
        public static final int workspace_divider_padding_top = 0x7f0e0012;
        public static final int workspace_height_gap = 0x7f0e00be;
        public static final int workspace_height_gap_land = 0x7f0e0060;
        public static final int workspace_height_gap_port = 0x7f0e0061;
        public static final int workspace_icon_text_size = 0x7f0e0019;
        public static final int workspace_left_padding = 0x7f0e00b0;
        public static final int workspace_left_padding_land = 0x7f0e0053;
        public static final int workspace_left_padding_port = 0x7f0e0052;
        public static final int workspace_max_gap = 0x7f0e000c;
        public static final int workspace_overscroll_drawable_padding = 0x7f0e0018;
        public static final int workspace_page_indicator_padding_bottom = 0x7f0e006f;
        public static final int workspace_page_spacing = 0x7f0e00b4;
        public static final int workspace_popup_menu_x_offset = 0x7f0e00a6;
        public static final int workspace_popup_menu_y_offset = 0x7f0e00a7;
        public static final int workspace_right_padding = 0x7f0e00b1;
        public static final int workspace_right_padding_land = 0x7f0e0055;
        public static final int workspace_right_padding_port = 0x7f0e0054;
        public static final int workspace_spring_loaded_page_spacing = 0x7f0e001a;
        public static final int workspace_top_padding = 0x7f0e00b2;
        public static final int workspace_top_padding_land = 0x7f0e0057;
        public static final int workspace_top_padding_port = 0x7f0e0056;
        public static final int workspace_width_gap = 0x7f0e00bd;
        public static final int workspace_width_gap_land = 0x7f0e005e;
        public static final int workspace_width_gap_port = 0x7f0e005f;
    }

    public static final class color {
        public static final int action_bar_background_color = 0x7f0a0014;
        public static final int appwidget_error_color = 0x7f0a0005;
        public static final int btn_default_bg = 0x7f0a000c;
        public static final int btn_default_pressed = 0x7f0a001a;
        public static final int bubble_dark_background = 0x7f0a0004;
        public static final int default_target_hover_tint = 0x7f0a0002;
        public static final int delete_target_hover_tint = 0x7f0a0000;
        public static final int folder_target_hover_tint = 0x7f0a0001;
        public static final int gray = 0x7f0a0011;
        public static final int high_light_bg = 0x7f0a0019;
        public static final int holo_blue_light = 0x7f0a000e;
        public static final int info_target_hover_tint = 0x7f0a0003;
        public static final int mainmenu_icon_text_color = 0x7f0a000a;
        public static final int mainmenu_icon_text_shadow_color = 0x7f0a000b;
        public static final int mainmenu_tool_bar_text_color = 0x7f0a0009;
        public static final int mainmenu_tool_bar_text_color_normal = 0x7f0a0015;
        public static final int mainmenu_tool_bar_text_color_selected = 0x7f0a0016;
        public static final int miwallpaper_title_color = 0x7f0a001d;
        public static final int mumpageindicator_textColor = 0x7f0a0010;
        public static final int popmenu_text_color = 0x7f0a001e;
        public static final int popmenu_text_color_disable = 0x7f0a001f;
        public static final int popup_menu_list_item_pressed = 0x7f0a0018;
        public static final int separator = 0x7f0a0017;
        public static final int spinner_popup_background_color = 0x7f0a0013;
        public static final int spinner_text_color = 0x7f0a0012;
        public static final int top_folder_hover = 0x7f0a001b;
        public static final int transparent = 0x7f0a000d;
        public static final int widget_control_bottom_divider = 0x7f0a001c;
        public static final int widget_item_background = 0x7f0a000f;
        public static final int workspace_all_apps_and_delete_zone_text_color = 0x7f0a0006;
        public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 0x7f0a0007;
        public static final int workspace_icon_text_color = 0x7f0a0008;
    }

    public static final class bool {
        public static final int allow_rotation = 0x7f0b0003;
        public static final int browser_need_bg_icon = 0x7f0b002f;
        public static final int check_unicom_app = 0x7f0b000f;
        public static final int config_auto_reminder = 0x7f0b0024;
        public static final int config_cycle_screen = 0x7f0b0008;
        public static final int config_draw_wallpaper_self = 0x7f0b001c;
        public static final int config_gesture = 0x7f0b0026;
        public static final int config_hardwareAccelerated = 0x7f0b0000;
        public static final int config_largeHeap = 0x7f0b0001;
        public static final int config_mainmenu_icons = 0x7f0b0020;
        public static final int config_notication_preferred = 0x7f0b0027;
        public static final int config_scale_bimap = 0x7f0b001b;
        public static final int config_show_badges = 0x7f0b0025;
        public static final int config_show_lockweather = 0x7f0b0011;
        public static final int config_useDropTargetDownTransition = 0x7f0b0004;
        public static final int config_wallpaper_both = 0x7f0b0029;
        public static final int config_weather_cp = 0x7f0b001d;
        public static final int config_workspaceFadeAdjacentScreens = 0x7f0b0005;
        public static final int customize_menu = 0x7f0b0028;
        public static final int default_wallpaper_is_single = 0x7f0b002a;
        public static final int enable_show_info = 0x7f0b0021;
        public static final int hide_downloader_app_icon = 0x7f0b000d;
        public static final int hide_quick_search_bar = 0x7f0b000e;
        public static final int is_MultiSim_Enabled = 0x7f0b000b;
        public static final int is_dual = 0x7f0b0007;
        public static final int is_large_screen = 0x7f0b0002;
        public static final int main_menu_wallpaper = 0x7f0b0009;
        public static final int mainmenu_enter_animation = 0x7f0b001f;
        public static final int mainmenu_transition_animation = 0x7f0b001e;
        public static final int need_widget_center_text = 0x7f0b000c;
        public static final int not_need_lock_setting = 0x7f0b0006;
        public static final int not_need_lock_wallpaper = 0x7f0b000a;
        public static final int stk_need_bg_icon = 0x7f0b002e;
        public static final int support_lockgesture_setting = 0x7f0b0013;
        public static final int support_lockscreen_setting = 0x7f0b0016;
        public static final int support_lockscreen_wallpaper_setting = 0x7f0b002d;
        public static final int support_lockweather_setting = 0x7f0b0012;
        public static final int support_screen_cycle_setting = 0x7f0b0019;
        public static final int support_screenedit_setting = 0x7f0b0014;
        public static final int support_set_wallpaper_for_both = 0x7f0b0010;
        public static final int support_show_badges_setting = 0x7f0b001a;
        public static final int support_sound_setting = 0x7f0b0018;
        public static final int support_statusbar_setting = 0x7f0b0017;
        public static final int support_theme_change = 0x7f0b0015;
        public static final int support_workspace_down_gesture = 0x7f0b002c;
        public static final int support_workspace_up_gesture = 0x7f0b002b;
        public static final int turkey = 0x7f0b0022;
        public static final int workspace_icon_text_double_line = 0x7f0b0023;
    }

    public static final class xml {
        public static final int appstype = 0x7f060000;
        public static final int default_main_folder = 0x7f060001;
        public static final int default_mainapplication_order = 0x7f060002;
        public static final int default_workspace = 0x7f060003;
        public static final int misettings_preference = 0x7f060004;
        public static final int update_workspace = 0x7f060005;
        public static final int wallpaper_picker_preview = 0x7f060006;
    }

    public static final class raw {
        public static final int click = 0x7f070000;
        public static final int effect = 0x7f070001;
        public static final int move = 0x7f070002;
        public static final int real = 0x7f070003;
        public static final int slide = 0x7f070004;
    }

    public static final class mipmap {
        public static final int sym_def_app_icon = 0x7f030000;
    }

    public static final class styleable {
        public static final int AppType_className = 0;
        public static final int AppType_packageName = 1;
        public static final int AppType_type = 2;
        public static final int AppsCustomizePagedView_clingFocusedX = 6;
        public static final int AppsCustomizePagedView_clingFocusedY = 7;
        public static final int AppsCustomizePagedView_maxAppCellCountX = 0;
        public static final int AppsCustomizePagedView_maxAppCellCountY = 1;
        public static final int AppsCustomizePagedView_widgetCellHeightGap = 3;
        public static final int AppsCustomizePagedView_widgetCellWidthGap = 2;
        public static final int AppsCustomizePagedView_widgetCountX = 4;
        public static final int AppsCustomizePagedView_widgetCountY = 5;
        public static final int BubbleTextView_isMainmenuIcon = 0;
        public static final int CellLayout_cellHeight = 1;
        public static final int CellLayout_cellWidth = 0;
        public static final int CellLayout_heightGap = 3;
        public static final int CellLayout_maxGap = 4;
        public static final int CellLayout_widthGap = 2;
        public static final int Cling_drawIdentifier = 0;
        public static final int DrawableStateProxyView_sourceViewId = 0;
        public static final int Extra_key = 0;
        public static final int Extra_value = 1;
        public static final int Favorite_className = 0;
        public static final int Favorite_container = 2;
        public static final int Favorite_icon = 8;
        public static final int Favorite_packageName = 1;
        public static final int Favorite_screen = 3;
        public static final int Favorite_spanX = 6;
        public static final int Favorite_spanY = 7;
        public static final int Favorite_title = 9;
        public static final int Favorite_uri = 10;
        public static final int Favorite_x = 4;
        public static final int Favorite_y = 5;
        public static final int HandleView_direction = 0;
        public static final int HolographicLinearLayout_sourceImageViewId = 0;
        public static final int Hotseat_cellCountX = 0;
        public static final int Hotseat_cellCountY = 1;
        public static final int MainApp_className = 0;
        public static final int MainApp_container = 2;
        public static final int MainApp_isPresetFolder = 8;
        public static final int MainApp_isfixed = 7;
        public static final int MainApp_packageName = 1;
        public static final int MainApp_screen = 3;
        public static final int MainApp_title = 6;
        public static final int MainApp_x = 4;
        public static final int MainApp_y = 5;
        public static final int MiAppsPagedView_maxCellCountX = 0;
        public static final int MiAppsPagedView_maxCellCountY = 1;
        public static final int MiAppsPagedView_miClingFocusedX = 2;
        public static final int MiAppsPagedView_miClingFocusedY = 3;
        public static final int NavigationGallery_itemHeight = 1;
        public static final int NavigationGallery_itemWidth = 0;
        public static final int NavigationGallery_itemXOffset = 2;
        public static final int NavigationGallery_itemYOffset = 3;
        public static final int NumPageIndicator_pageHeight = 2;
        public static final int NumPageIndicator_textColor = 0;
        public static final int NumPageIndicator_textFontSize = 1;
        public static final int PagedViewIcon_checkedDrawable = 2;
        public static final int PagedViewIcon_newInstallDrawable = 1;
        public static final int PagedViewIcon_unCheckedDrawable = 3;
        public static final int PagedViewIcon_uninstallDrawable = 0;
        public static final int PagedView_pageLayoutHeightGap = 1;
        public static final int PagedView_pageLayoutPaddingBottom = 3;
        public static final int PagedView_pageLayoutPaddingLeft = 4;
        public static final int PagedView_pageLayoutPaddingRight = 5;
        public static final int PagedView_pageLayoutPaddingTop = 2;
        public static final int PagedView_pageLayoutWidthGap = 0;
        public static final int PagedView_pageSpacing = 6;
        public static final int PagedView_scrollIndicatorPaddingLeft = 7;
        public static final int PagedView_scrollIndicatorPaddingRight = 8;
        public static final int ScreenEdit_cellCountX = 0;
        public static final int ScreenEdit_cellCountY = 1;
        public static final int StrokedTextView_strokeColor = 0;
        public static final int StrokedTextView_strokeTextColor = 1;
        public static final int StrokedTextView_strokeWidth = 2;
        public static final int Workspace_cellCountX = 1;
        public static final int Workspace_cellCountY = 2;
        public static final int Workspace_defaultScreen = 0;
        public static final int[] AppType = {0x7f010024, 0x7f010025, 0x7f01003f};
        public static final int[] AppsCustomizePagedView = {0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
                0x7f01001d, 0x7f01001e, 0x7f01001f};
        public static final int[] BubbleTextView = {0x7f01003e};
        public static final int[] CellLayout = {0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a};
        public static final int[] Cling = {0x7f010002};
        public static final int[] CustomClingText = new int[0];
        public static final int[] CustomClingTitleText = new int[0];
        public static final int[] DrawableStateProxyView = {0x7f010001};
        public static final int[] Extra = {0x7f01002f, 0x7f010030};
        public static final int[] Favorite = {0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
                0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e};
        public static final int[] HandleView = {0x7f010000};
        public static final int[] HolographicLinearLayout = {0x7f01000e};
        public static final int[] Hotseat = {0x7f010004, 0x7f010005};
        public static final int[] MainApp = {0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
                0x7f01002d, 0x7f010031, 0x7f010032};
        public static final int[] MiAppsPagedView = {0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023};
        public static final int[] NavigationGallery = {0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d};
        public static final int[] NumPageIndicator = {0x7f010037, 0x7f010038, 0x7f010039};
        public static final int[] PagedView = {0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016, 0x7f010017};
        public static final int[] PagedViewIcon = {0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036};
        public static final int[] ScreenEdit = {0x7f010004, 0x7f010005};
        public static final int[] StrokedTextView = {0x7f01000b, 0x7f01000c, 0x7f01000d};
        public static final int[] Workspace = {0x7f010003, 0x7f010004, 0x7f010005};
    }

}
