/*
 * Holds one raw identifier, beep, in Android R-class style.
 */
package com.dalvavia.baselib;

public final class R$raw {
    public static final int beep = 2131623936;

    public R$raw() {
    }
}
