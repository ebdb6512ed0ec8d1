/*
 * Maps layout names to fixed int identifiers so code can refer to a layout through a Java constant
 * instead of a string. Each field is a public static final int with a literal value, so the
 * compiler copies the number into every class that reads it. A class compiled against an older
 * value keeps that value until it is recompiled. The values form one unbroken run from 2131427328
 * to 2131427510, which is 183 entries, each one more than the field above it. The class holds no
 * state, so the constants can be read in any order.
 */
package com.normenia.beautyme;

/**
 * Declared final, so no subclass can add or shadow identifiers. Every member is static, so callers
 * read the values through the class name and never need an instance.
 */
public final class R$layout {
    /**
     * First entry of the run, at 2131427328, which is 0x7F0B0000 in hex. Every later value is this
     * base plus the field's position below it, so the entry n places down holds 2131427328 + n.
     */
    public static final int _xpopup_adapter_text = 2131427328;
    public static final int _xpopup_attach_impl_list = 2131427329;
    public static final int _xpopup_attach_popup_view = 2131427330;
    public static final int _xpopup_bottom_popup_view = 2131427331;
    public static final int _xpopup_center_impl_confirm = 2131427332;
    public static final int _xpopup_center_impl_list = 2131427333;
    public static final int _xpopup_center_impl_loading = 2131427334;
    public static final int _xpopup_center_popup_view = 2131427335;
    public static final int _xpopup_divider = 2131427336;
    public static final int _xpopup_drawer_popup_view = 2131427337;
    public static final int _xpopup_image_viewer_popup_view = 2131427338;
    public static final int _xpopup_part_shadow_popup_view = 2131427339;
    /**
     * The abc_ entries continue the same run without a gap. abc_action_bar_title_item is
     * 2131427340, twelve above the base, because the twelve _xpopup_ fields come before it.
     */
    public static final int abc_action_bar_title_item = 2131427340;
    public static final int abc_action_bar_up_container = 2131427341;
    public static final int abc_action_menu_item_layout = 2131427342;
    public static final int abc_action_menu_layout = 2131427343;
    public static final int abc_action_mode_bar = 2131427344;
    public static final int abc_action_mode_close_item_material = 2131427345;
    public static final int abc_activity_chooser_view = 2131427346;
    public static final int abc_activity_chooser_view_list_item = 2131427347;
    public static final int abc_alert_dialog_button_bar_material = 2131427348;
    public static final int abc_alert_dialog_material = 2131427349;
    public static final int abc_alert_dialog_title_material = 2131427350;
    public static final int abc_cascading_menu_item_layout = 2131427351;
    public static final int abc_dialog_title_material = 2131427352;
    public static final int abc_expanded_menu_layout = 2131427353;
    public static final int abc_list_menu_item_checkbox = 2131427354;
    public static final int abc_list_menu_item_icon = 2131427355;
    public static final int abc_list_menu_item_layout = 2131427356;
    public static final int abc_list_menu_item_radio = 2131427357;
    public static final int abc_popup_menu_header_item_layout = 2131427358;
    public static final int abc_popup_menu_item_layout = 2131427359;
    public static final int abc_screen_content_include = 2131427360;
    public static final int abc_screen_simple = 2131427361;
    public static final int abc_screen_simple_overlay_action_mode = 2131427362;
    public static final int abc_screen_toolbar = 2131427363;
    public static final int abc_search_dropdown_item_icons_2line = 2131427364;
    public static final int abc_search_view = 2131427365;
    public static final int abc_select_dialog_material = 2131427366;
    public static final int abc_tooltip = 2131427367;
    /**
     * act_add_device holds 2131427368, which is the base plus 40, matching the 12 _xpopup_ fields
     * and 28 abc_ fields above it.
     */
    public static final int act_add_device = 2131427368;
    public static final int act_camera = 2131427369;
    public static final int act_edit_pwd = 2131427370;
    public static final int act_edit_user = 2131427371;
    public static final int act_home = 2131427372;
    public static final int act_image_pager = 2131427373;
    public static final int act_media = 2131427374;
    public static final int act_sd_card = 2131427375;
    public static final int act_search = 2131427376;
    public static final int act_setting = 2131427377;
    public static final int act_setting_wifi = 2131427378;
    public static final int act_text = 2131427379;
    public static final int act_timer = 2131427380;
    public static final int act_welcome = 2131427381;
    public static final int act_zbar_capture = 2131427382;
    public static final int act_zxing_capture = 2131427383;
    public static final int camera_item = 2131427384;
    public static final int capture = 2131427385;
    public static final int center_toast = 2131427386;
    public static final int custom_dialog = 2131427387;
    /**
     * design_bottom_navigation_item is 2131427388, the base plus 60. No two fields in this class
     * share a value, and a lookup by number depends on that, because two names with one number
     * would resolve to the same layout.
     */
    public static final int design_bottom_navigation_item = 2131427388;
    public static final int design_bottom_sheet_dialog = 2131427389;
    public static final int design_layout_snackbar = 2131427390;
    public static final int design_layout_snackbar_include = 2131427391;
    public static final int design_layout_tab_icon = 2131427392;
    public static final int design_layout_tab_text = 2131427393;
    public static final int design_menu_item_action_area = 2131427394;
    public static final int design_navigation_item = 2131427395;
    public static final int design_navigation_item_header = 2131427396;
    public static final int design_navigation_item_separator = 2131427397;
    public static final int design_navigation_item_subheader = 2131427398;
    public static final int design_navigation_menu = 2131427399;
    public static final int design_navigation_menu_item = 2131427400;
    public static final int design_text_input_end_icon = 2131427401;
    public static final int design_text_input_start_icon = 2131427402;
    public static final int footer_layout = 2131427403;
    public static final int frag_camera = 2131427404;
    public static final int frag_image = 2131427405;
    public static final int frag_image_detail = 2131427406;
    public static final int frag_video = 2131427407;
    public static final int grid_header = 2131427408;
    public static final int grid_item = 2131427409;
    /**
     * head here is 2131427410, while the field of the same name in the mipmap class is 2131492871.
     * Each class draws its values from its own block, so names that are equal in these classes
     * never carry equal numbers.
     */
    public static final int head = 2131427410;
    public static final int head_back = 2131427411;
    public static final int item_common_list = 2131427412;
    public static final int item_device = 2131427413;
    public static final int item_device_search = 2131427414;
    public static final int item_material = 2131427415;
    public static final int item_material_only_icon = 2131427416;
    public static final int item_max_device_view = 2131427417;
    public static final int item_mix_device_view = 2131427418;
    public static final int item_normal = 2131427419;
    public static final int layout_pull_down_refreshing = 2131427420;
    public static final int layout_pull_up_loading = 2131427421;
    public static final int limit_scroller = 2131427422;
    public static final int listview_header = 2131427423;
    /**
     * mtrl_alert_dialog holds 2131427424, the base plus 96. Every value stays below
     * Integer.MAX_VALUE (2147483647), so it fits an int with no change of sign. Storing one in a
     * narrower type such as short would drop the high bits and give a different number.
     */
    public static final int mtrl_alert_dialog = 2131427424;
    public static final int mtrl_alert_dialog_actions = 2131427425;
    public static final int mtrl_alert_dialog_title = 2131427426;
    public static final int mtrl_alert_select_dialog_item = 2131427427;
    public static final int mtrl_alert_select_dialog_multichoice = 2131427428;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131427429;
    public static final int mtrl_calendar_day = 2131427430;
    public static final int mtrl_calendar_day_of_week = 2131427431;
    public static final int mtrl_calendar_days_of_week = 2131427432;
    public static final int mtrl_calendar_horizontal = 2131427433;
    public static final int mtrl_calendar_month = 2131427434;
    public static final int mtrl_calendar_month_labeled = 2131427435;
    public static final int mtrl_calendar_month_navigation = 2131427436;
    public static final int mtrl_calendar_months = 2131427437;
    public static final int mtrl_calendar_vertical = 2131427438;
    public static final int mtrl_calendar_year = 2131427439;
    public static final int mtrl_layout_snackbar = 2131427440;
    public static final int mtrl_layout_snackbar_include = 2131427441;
    public static final int mtrl_picker_actions = 2131427442;
    public static final int mtrl_picker_dialog = 2131427443;
    public static final int mtrl_picker_fullscreen = 2131427444;
    public static final int mtrl_picker_header_dialog = 2131427445;
    public static final int mtrl_picker_header_fullscreen = 2131427446;
    public static final int mtrl_picker_header_selection_text = 2131427447;
    public static final int mtrl_picker_header_title_text = 2131427448;
    public static final int mtrl_picker_header_toggle = 2131427449;
    public static final int mtrl_picker_text_input_date = 2131427450;
    public static final int mtrl_picker_text_input_date_range = 2131427451;
    /**
     * The notification_ entries keep the same step of one. notification_action is 2131427452, the
     * base plus 124.
     */
    public static final int notification_action = 2131427452;
    public static final int notification_action_tombstone = 2131427453;
    public static final int notification_media_action = 2131427454;
    public static final int notification_media_cancel_action = 2131427455;
    public static final int notification_template_big_media = 2131427456;
    public static final int notification_template_big_media_custom = 2131427457;
    public static final int notification_template_big_media_narrow = 2131427458;
    public static final int notification_template_big_media_narrow_custom = 2131427459;
    public static final int notification_template_custom_big = 2131427460;
    public static final int notification_template_icon_group = 2131427461;
    public static final int notification_template_lines_media = 2131427462;
    public static final int notification_template_media = 2131427463;
    public static final int notification_template_media_custom = 2131427464;
    public static final int notification_template_part_chronometer = 2131427465;
    public static final int notification_template_part_time = 2131427466;
    /**
     * ocr_act_camera is 2131427467, the base plus 139. The four ocr_ fields are consecutive,
     * running 2131427467 through 2131427470.
     */
    public static final int ocr_act_camera = 2131427467;
    public static final int ocr_confirm_result = 2131427468;
    public static final int ocr_crop = 2131427469;
    public static final int ocr_take_picture = 2131427470;
    public static final int picker_time_view = 2131427471;
    public static final int pop_conn_wifi = 2131427472;
    public static final int pop_image_browse = 2131427473;
    public static final int pop_keyboard_view = 2131427474;
    public static final int pop_media_browse = 2131427475;
    public static final int pop_numeric_keypad_view = 2131427476;
    public static final int pop_record_model_view = 2131427477;
    public static final int round_message_view = 2131427478;
    public static final int search_spinner = 2131427479;
    public static final int select_dialog_item_material = 2131427480;
    public static final int select_dialog_multichoice_material = 2131427481;
    public static final int select_dialog_singlechoice_material = 2131427482;
    public static final int spinner_list_item = 2131427483;
    public static final int support_simple_spinner_dropdown_item = 2131427484;
    /**
     * The test_ entries are ordinary public constants like the rest. Nothing in this class limits
     * where they can be read.
     */
    public static final int test_action_chip = 2131427485;
    public static final int test_design_checkbox = 2131427486;
    public static final int test_reflow_chipgroup = 2131427487;
    public static final int test_toolbar = 2131427488;
    public static final int test_toolbar_custom_background = 2131427489;
    public static final int test_toolbar_elevation = 2131427490;
    public static final int test_toolbar_surface = 2131427491;
    public static final int text_view_with_line_height_from_appearance = 2131427492;
    public static final int text_view_with_line_height_from_layout = 2131427493;
    public static final int text_view_with_line_height_from_style = 2131427494;
    public static final int text_view_with_theme_line_height = 2131427495;
    public static final int text_view_without_line_height = 2131427496;
    public static final int timepicker_layout = 2131427497;
    public static final int timepicker_toolbar = 2131427498;
    public static final int toast_layout = 2131427499;
    /**
     * The video_ entries run from 2131427500 to 2131427508, nine consecutive values starting 172
     * above the base.
     */
    public static final int video_brightness = 2131427500;
    public static final int video_layout_ad = 2131427501;
    public static final int video_layout_cover = 2131427502;
    public static final int video_layout_custom = 2131427503;
    public static final int video_layout_normal = 2131427504;
    public static final int video_layout_sample_ad = 2131427505;
    public static final int video_layout_standard = 2131427506;
    public static final int video_progress_dialog = 2131427507;
    public static final int video_volume_dialog = 2131427508;
    public static final int view_guild = 2131427509;
    /**
     * Last entry: wifi_item at 2131427510, the base plus 182, which makes 183 layout constants in
     * all. A number above this one or below the base matches no field in this class.
     */
    public static final int wifi_item = 2131427510;

    /**
     * The public no-argument constructor builds an instance with no fields of its own. All the
     * data lives in the static constants above.
     */
    public R$layout() {
    }
}
