/*
 * Assigns fixed int identifiers to image resources, one static final int per name, from 2131492864
 * to 2131492901. As with the layout constants, the compiler inlines each value into the classes
 * that read it. This block starts 65536 above the start of the layout block, so no value here
 * matches a layout value.
 */
package com.normenia.beautyme;

public final class R$mipmap {
    public static final int audio_bg = 2131492864;
    public static final int audio_big = 2131492865;
    public static final int back = 2131492866;
    public static final int back_black = 2131492867;
    public static final int custom_scan_line = 2131492868;
    public static final int delete = 2131492869;
    public static final int female = 2131492870;
    public static final int head = 2131492871;

    /**
     * The blank line above does not break the sequence. ic_launcher is 2131492872, one more than
     * head, so the 38 fields run with no gap.
     */
    public static final int ic_launcher = 2131492872;
    public static final int ic_launcher_round = 2131492873;
    /**
     * The twelve ic_loading_white_ entries hold 2131492874 through 2131492885 in order, so entry k
     * (1 to 12) is 2131492873 + k. For example, entry 05 is 2131492878.
     */
    public static final int ic_loading_white_01 = 2131492874;
    public static final int ic_loading_white_02 = 2131492875;
    public static final int ic_loading_white_03 = 2131492876;
    public static final int ic_loading_white_04 = 2131492877;
    public static final int ic_loading_white_05 = 2131492878;
    public static final int ic_loading_white_06 = 2131492879;
    public static final int ic_loading_white_07 = 2131492880;
    public static final int ic_loading_white_08 = 2131492881;
    public static final int ic_loading_white_09 = 2131492882;
    public static final int ic_loading_white_10 = 2131492883;
    public static final int ic_loading_white_11 = 2131492884;
    public static final int ic_loading_white_12 = 2131492885;
    public static final int icon_no_network = 2131492886;
    public static final int icon_null = 2131492887;
    public static final int icon_other_error = 2131492888;
    public static final int icon_pwd = 2131492889;
    public static final int icon_user = 2131492890;
    public static final int loading_inner = 2131492891;
    public static final int loading_outer = 2131492892;
    public static final int login_bg = 2131492893;
    public static final int male = 2131492894;
    public static final int more = 2131492895;
    public static final int news = 2131492896;
    public static final int pull_refresh_arrow = 2131492897;
    public static final int qrcode_default_grid_scan_line = 2131492898;
    public static final int qrcode_default_scan_line = 2131492899;
    public static final int search = 2131492900;
    public static final int video_big = 2131492901;

    public R$mipmap() {
    }
}
