/*
 * Holds one plurals identifier, mtrl_badge_content_description, in Android R-class style.
 */
package com.dalvavia.baselib;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131558400;

    public R$plurals() {
    }
}
