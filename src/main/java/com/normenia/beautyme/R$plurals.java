/*
 * Holds the single plurals identifier, 2131558400, as a compile-time constant.
 */
package com.normenia.beautyme;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131558400;

    public R$plurals() {
    }
}
