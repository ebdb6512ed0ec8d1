/*
 * Maps each XML resource name to an int identifier in the Android R-class style, with values
 * rising in declaration order.
 */
package com.dalvavia.baselib;

public final class R$xml {
    public static final int network_security_config = 2131886081;
    public static final int number_or_letters;
    public static final int numeric_keypad;
    public static final int province_keyboard;
    public static final int standalone_badge = 2131886085;
    public static final int standalone_badge_gravity_bottom_end = 2131886086;
    public static final int standalone_badge_gravity_bottom_start = 2131886087;
    public static final int standalone_badge_gravity_top_start = 2131886088;
    public static final int tag_nfc_type = 2131886089;

    static {
        // Sets the three blank finals, 2131886082 to 2131886084, once at class initialization,
        // filling the run between network_security_config and standalone_badge.
        number_or_letters = 2131886082;
        numeric_keypad = 2131886083;
        province_keyboard = 2131886084;
    }

    public R$xml() {
    }
}
