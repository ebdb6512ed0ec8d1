/*
 * Maps each layout name to a fixed int identifier in the Android R-class style, so callers can
 * pass a field of R$layout wherever a layout id is wanted instead of a raw number. Values rise
 * strictly in declaration order, which follows the names alphabetically, so each one is distinct
 * within this class. Most fields are constant expressions. Twelve are blank finals filled by the
 * static block, and callers read those at run time rather than copying them. The class holds only
 * static state, and its constructor does nothing.
 */
package com.dalvavia.baselib;

/**
 * Final, with only static members, so nothing here depends on an instance.
 */
public final class R$layout {
    /**
     * Declared with a literal initializer, this is a constant expression. Classes compiled against
     * it copy 2131427328 into their own code, so changing the number here has no effect on them
     * until they are recompiled as well.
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
     * The abc_ entries run one apart from 2131427340 to 2131427367, in the same alphabetical order
     * as their names.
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
     * After abc_tooltip at 2131427367 the sequence jumps to 2131427382. That skips 14 numbers that
     * no field here names, so code must not assume that every value in the range has a matching
     * constant.
     */
    public static final int act_zbar_capture = 2131427382;
    public static final int act_zxing_capture = 2131427383;
    /**
     * Blank final with no initializer, so it is not a constant expression. Reading it initializes
     * this class, which runs the static block before the value is returned. Its number,
     * 2131427384, still fits the ascending run between act_zxing_capture (2131427383) and capture
     * (2131427385).
     */
    public static final int camera_item;
    public static final int capture = 2131427385;
    public static final int center_toast = 2131427386;
    public static final int custom_dialog = 2131427387;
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
    /**
     * footer_layout ends a run at 2131427403, and the next value, 2131427420, leaves 16 numbers
     * unnamed here.
     */
    public static final int footer_layout = 2131427403;
    /**
     * These three blank finals take 2131427420 to 2131427422 from the static block, and
     * listview_header then continues the literal constants at 2131427423.
     */
    public static final int layout_pull_down_refreshing;
    public static final int layout_pull_up_loading;
    public static final int limit_scroller;
    public static final int listview_header = 2131427423;
    /**
     * The mtrl_ entries run one apart from 2131427424 to 2131427451, in name order.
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
     * The notification_ entries continue one apart from 2131427452 to 2131427466.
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
     * The four ocr_ layouts take 2131427467 to 2131427470, just before picker_time_view at
     * 2131427471.
     */
    public static final int ocr_act_camera = 2131427467;
    public static final int ocr_confirm_result = 2131427468;
    public static final int ocr_crop = 2131427469;
    public static final int ocr_take_picture = 2131427470;
    /**
     * picker_time_view through search_spinner are blank finals with the values 2131427471,
     * 2131427473, 2131427474, 2131427476 and 2131427479. These skip 472, 475, 477 and 478, and
     * those numbers have no field in this class.
     */
    public static final int picker_time_view;
    public static final int pop_image_browse;
    public static final int pop_keyboard_view;
    public static final int pop_numeric_keypad_view;
    public static final int search_spinner;
    public static final int select_dialog_item_material = 2131427480;
    public static final int select_dialog_multichoice_material = 2131427481;
    public static final int select_dialog_singlechoice_material = 2131427482;
    public static final int spinner_list_item = 2131427483;
    public static final int support_simple_spinner_dropdown_item = 2131427484;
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
    /**
     * timepicker_layout (2131427497) and toast_layout (2131427499) interleave with the literal
     * constants timepicker_toolbar (2131427498) and video_brightness (2131427500), so whether a
     * field is a blank final or a literal constant does not affect where its number falls.
     */
    public static final int timepicker_layout;
    public static final int timepicker_toolbar = 2131427498;
    public static final int toast_layout;
    public static final int video_brightness = 2131427500;
    public static final int video_layout_ad = 2131427501;
    public static final int video_layout_cover = 2131427502;
    public static final int video_layout_custom = 2131427503;
    public static final int video_layout_normal = 2131427504;
    public static final int video_layout_sample_ad = 2131427505;
    public static final int video_layout_standard = 2131427506;
    public static final int video_progress_dialog = 2131427507;
    public static final int video_volume_dialog = 2131427508;
    /**
     * This is the last and highest value, 2131427509, and it is assigned in the static block.
     */
    public static final int view_guild;

    static {
        // Assigns each blank final exactly once. Java's definite-assignment rule makes a missing
        // or repeated line among these twelve a compile error. The block runs once, when the class
        // is first initialized.
        camera_item = 2131427384;
        layout_pull_down_refreshing = 2131427420;
        layout_pull_up_loading = 2131427421;
        limit_scroller = 2131427422;
        picker_time_view = 2131427471;
        pop_image_browse = 2131427473;
        pop_keyboard_view = 2131427474;
        pop_numeric_keypad_view = 2131427476;
        search_spinner = 2131427479;
        timepicker_layout = 2131427497;
        toast_layout = 2131427499;
        view_guild = 2131427509;
    }

    /**
     * Does nothing, because every member is static and none of them needs an instance.
     */
    public R$layout() {
    }
}
