/*
 * Maps each string name to a fixed int identifier in the Android R-class style, so code can ask
 * for text by field rather than by number. Values rise strictly in declaration order, which
 * follows the names alphabetically, so each one is distinct here. The five pull_ labels are blank
 * finals assigned by the static block and read from this class at run time. Every other field is a
 * constant expression that callers copy into their own code.
 */
package com.dalvavia.baselib;

/**
 * Final, with only static members, so nothing needs an instance.
 */
public final class R$string {
    /**
     * The lowest value here is 2131689479, and the abc_ entries then run one apart through
     * 2131689505.
     */
    public static final int abc_action_bar_home_description = 2131689479;
    public static final int abc_action_bar_up_description = 2131689480;
    public static final int abc_action_menu_overflow_description = 2131689481;
    public static final int abc_action_mode_done = 2131689482;
    public static final int abc_activity_chooser_view_see_all = 2131689483;
    public static final int abc_activitychooserview_choose_application = 2131689484;
    public static final int abc_capital_off = 2131689485;
    public static final int abc_capital_on = 2131689486;
    public static final int abc_menu_alt_shortcut_label = 2131689487;
    public static final int abc_menu_ctrl_shortcut_label = 2131689488;
    public static final int abc_menu_delete_shortcut_label = 2131689489;
    public static final int abc_menu_enter_shortcut_label = 2131689490;
    public static final int abc_menu_function_shortcut_label = 2131689491;
    public static final int abc_menu_meta_shortcut_label = 2131689492;
    public static final int abc_menu_shift_shortcut_label = 2131689493;
    public static final int abc_menu_space_shortcut_label = 2131689494;
    public static final int abc_menu_sym_shortcut_label = 2131689495;
    public static final int abc_prepend_shortcut_label = 2131689496;
    public static final int abc_search_hint = 2131689497;
    public static final int abc_searchview_description_clear = 2131689498;
    public static final int abc_searchview_description_query = 2131689499;
    public static final int abc_searchview_description_search = 2131689500;
    public static final int abc_searchview_description_submit = 2131689501;
    public static final int abc_searchview_description_voice = 2131689502;
    public static final int abc_shareactionprovider_share_with = 2131689503;
    public static final int abc_shareactionprovider_share_with_application = 2131689504;
    public static final int abc_toolbar_collapse_description = 2131689505;
    public static final int about = 2131689506;
    public static final int app_name = 2131689507;
    public static final int appbar_scrolling_view_behavior = 2131689508;
    public static final int bottom_sheet_behavior = 2131689509;
    public static final int button_ok = 2131689510;
    /**
     * The run breaks here. button_ok is 2131689510 and camera_permission_required is 2131689514,
     * so three numbers between them have no field. cancel, at 2131689516, skips one more.
     */
    public static final int camera_permission_required = 2131689514;
    public static final int cancel = 2131689516;
    public static final int character_counter_content_description = 2131689517;
    public static final int character_counter_overflowed_content_description = 2131689518;
    public static final int character_counter_pattern = 2131689519;
    public static final int chip_text = 2131689520;
    public static final int clear_text_end_icon_content_description = 2131689521;
    public static final int company = 2131689522;
    public static final int configure_server_first = 2131689523;
    public static final int confirm_format = 2131689524;
    /**
     * dismissAlarm, at 2131689534, follows confirm_format at 2131689524 and leaves nine numbers
     * unnamed. Values are not dense, so stepping through ids by adding 1 can reach numbers with no
     * constant here.
     */
    public static final int dismissAlarm = 2131689534;
    public static final int error_icon_content_description = 2131689539;
    public static final int error_num = 2131689540;
    public static final int exposed_dropdown_menu_content_description = 2131689542;
    public static final int fab_transformation_scrim_behavior = 2131689543;
    public static final int fab_transformation_sheet_behavior = 2131689544;
    /**
     * The fgh_ entries are consecutive, from 2131689545 to 2131689551.
     */
    public static final int fgh_mask_bottom = 2131689545;
    public static final int fgh_mask_top_pull = 2131689546;
    public static final int fgh_mask_top_release = 2131689547;
    public static final int fgh_text_game_over = 2131689548;
    public static final int fgh_text_loading = 2131689549;
    public static final int fgh_text_loading_failed = 2131689550;
    public static final int fgh_text_loading_finish = 2131689551;
    public static final int forget_password = 2131689553;
    /**
     * Weekday names sit in alphabetical order, not calendar order: friday 2131689554, monday
     * 2131689569, saturday 2131689673, sunday 2131689750, thursday 2131689760, tuesday 2131689769
     * and wednesday 2131689776. A weekday index therefore cannot be turned into an id by adding an
     * offset.
     */
    public static final int friday = 2131689554;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689556;
    public static final int icon_content_description = 2131689557;
    public static final int ijkplayer_dummy = 2131689558;
    /**
     * jump_ad, at 2131689563, follows ijkplayer_dummy at 2131689558 and leaves four numbers
     * unnamed.
     */
    public static final int jump_ad = 2131689563;
    public static final int login = 2131689566;
    public static final int login_out = 2131689567;
    public static final int maxnum = 2131689568;
    public static final int monday = 2131689569;
    public static final int msg_camera_framework_bug = 2131689570;
    public static final int mtrl_badge_numberless_content_description = 2131689571;
    public static final int mtrl_chip_close_icon_content_description = 2131689572;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131689573;
    /**
     * The mtrl_picker_ entries run one apart from 2131689574 to 2131689604, in name order.
     */
    public static final int mtrl_picker_a11y_next_month = 2131689574;
    public static final int mtrl_picker_a11y_prev_month = 2131689575;
    public static final int mtrl_picker_announce_current_selection = 2131689576;
    public static final int mtrl_picker_cancel = 2131689577;
    public static final int mtrl_picker_confirm = 2131689578;
    public static final int mtrl_picker_date_header_selected = 2131689579;
    public static final int mtrl_picker_date_header_title = 2131689580;
    public static final int mtrl_picker_date_header_unselected = 2131689581;
    public static final int mtrl_picker_day_of_week_column_header = 2131689582;
    public static final int mtrl_picker_invalid_format = 2131689583;
    public static final int mtrl_picker_invalid_format_example = 2131689584;
    public static final int mtrl_picker_invalid_format_use = 2131689585;
    public static final int mtrl_picker_invalid_range = 2131689586;
    public static final int mtrl_picker_navigate_to_year_description = 2131689587;
    public static final int mtrl_picker_out_of_range = 2131689588;
    public static final int mtrl_picker_range_header_only_end_selected = 2131689589;
    public static final int mtrl_picker_range_header_only_start_selected = 2131689590;
    public static final int mtrl_picker_range_header_selected = 2131689591;
    public static final int mtrl_picker_range_header_title = 2131689592;
    public static final int mtrl_picker_range_header_unselected = 2131689593;
    public static final int mtrl_picker_save = 2131689594;
    public static final int mtrl_picker_text_input_date_hint = 2131689595;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689596;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689597;
    public static final int mtrl_picker_text_input_day_abbr = 2131689598;
    public static final int mtrl_picker_text_input_month_abbr = 2131689599;
    public static final int mtrl_picker_text_input_year_abbr = 2131689600;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689601;
    public static final int mtrl_picker_toggle_to_day_selection = 2131689602;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689603;
    public static final int mtrl_picker_toggle_to_year_selection = 2131689604;
    /**
     * name_not_null (2131689605) and pwd_not_null (2131689660) sit far apart because position
     * follows the name, not the meaning.
     */
    public static final int name_not_null = 2131689605;
    public static final int network_not_connected = 2131689606;
    public static final int no_net = 2131689610;
    public static final int no_url = 2131689611;
    /**
     * ok (2131689614), button_ok (2131689510) and sure (2131689751) are separate ids, and nothing
     * in this class links them.
     */
    public static final int ok = 2131689614;
    public static final int password_toggle_content_description = 2131689619;
    /**
     * The four path_password_ entries are consecutive, from 2131689620 to 2131689623, right after
     * password_toggle_content_description at 2131689619.
     */
    public static final int path_password_eye = 2131689620;
    public static final int path_password_eye_mask_strike_through = 2131689621;
    public static final int path_password_eye_mask_visible = 2131689622;
    public static final int path_password_strike_through = 2131689623;
    /**
     * The picker_ entries follow one apart, from 2131689624 to 2131689630. Their units run in
     * alphabetical order from day to year, not in order of size.
     */
    public static final int picker_day = 2131689624;
    public static final int picker_hour = 2131689625;
    public static final int picker_minute = 2131689626;
    public static final int picker_month = 2131689627;
    public static final int picker_second = 2131689628;
    public static final int picker_title = 2131689629;
    public static final int picker_year = 2131689630;
    public static final int please_input = 2131689631;
    public static final int please_input_username = 2131689632;
    public static final int please_input_userpwd = 2131689633;
    public static final int please_select = 2131689634;
    public static final int please_swipe_card = 2131689635;
    /**
     * Blank final set in the static block. Reading it initializes this class, which runs that
     * block first, so the value seen is always 2131689649. It and the next four form a consecutive
     * run up to 2131689653.
     */
    public static final int pull_down_refresh_label;
    public static final int pull_down_refreshing_label;
    public static final int pull_down_release_label;
    public static final int pull_up_load_label;
    public static final int pull_up_loading_label;
    /**
     * After pull_up_loading_label (2131689653), the literal constants resume at 2131689660,
     * skipping six numbers.
     */
    public static final int pwd_not_null = 2131689660;
    /**
     * reIdentify, despite the uppercase letter in its name, still sorts between pwd_not_null and
     * replace_server: 2131689660, 2131689661, 2131689663.
     */
    public static final int reIdentify = 2131689661;
    public static final int replace_server = 2131689663;
    public static final int reset = 2131689664;
    public static final int retain_edit = 2131689672;
    public static final int saturday = 2131689673;
    public static final int save = 2131689674;
    public static final int scan_code_fail = 2131689677;
    public static final int scan_code_success = 2131689678;
    public static final int scan_scan = 2131689679;
    /**
     * search_menu_title, at 2131689699, comes after scan_scan at 2131689679, leaving a gap of 19
     * unnamed numbers.
     */
    public static final int search_menu_title = 2131689699;
    public static final int see_detail = 2131689701;
    public static final int set = 2131689702;
    public static final int set_server = 2131689713;
    /**
     * The srl_ entries run one apart from 2131689731 through 2131689747, with the footer names
     * before the header names by alphabetical order.
     */
    public static final int srl_component_falsify = 2131689731;
    public static final int srl_content_empty = 2131689732;
    public static final int srl_footer_failed = 2131689733;
    public static final int srl_footer_finish = 2131689734;
    public static final int srl_footer_loading = 2131689735;
    public static final int srl_footer_nothing = 2131689736;
    public static final int srl_footer_pulling = 2131689737;
    public static final int srl_footer_refreshing = 2131689738;
    public static final int srl_footer_release = 2131689739;
    public static final int srl_header_failed = 2131689740;
    public static final int srl_header_finish = 2131689741;
    public static final int srl_header_loading = 2131689742;
    public static final int srl_header_pulling = 2131689743;
    public static final int srl_header_refreshing = 2131689744;
    public static final int srl_header_release = 2131689745;
    public static final int srl_header_secondary = 2131689746;
    public static final int srl_header_update = 2131689747;
    public static final int status_bar_notification_info_overflow = 2131689748;
    public static final int submit = 2131689749;
    public static final int sunday = 2131689750;
    public static final int sure = 2131689751;
    public static final int systemNew = 2131689755;
    public static final int take_photo = 2131689759;
    public static final int thursday = 2131689760;
    /**
     * tips_not_wifi and its cancel and confirm variants are consecutive, from 2131689765 to
     * 2131689767.
     */
    public static final int tips_not_wifi = 2131689765;
    public static final int tips_not_wifi_cancel = 2131689766;
    public static final int tips_not_wifi_confirm = 2131689767;
    public static final int tuesday = 2131689769;
    public static final int user_valid = 2131689772;
    public static final int viewfinderview_status_text1 = 2131689774;
    public static final int viewfinderview_status_text2 = 2131689775;
    /**
     * This is the highest value in the class, 2131689776.
     */
    public static final int wednesday = 2131689776;

    static {
        // Assigns each of the five blank finals once, during class initialization. Java's
        // definite-assignment rule turns a missing or duplicated line into a compile error.
        pull_down_refresh_label = 2131689649;
        pull_down_refreshing_label = 2131689650;
        pull_down_release_label = 2131689651;
        pull_up_load_label = 2131689652;
        pull_up_loading_label = 2131689653;
    }

    /**
     * Does nothing, because every member is static.
     */
    public R$string() {
    }
}
