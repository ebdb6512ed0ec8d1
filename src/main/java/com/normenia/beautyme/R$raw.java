/*
 * Holds the single raw-resource identifier, 2131623936, as a compile-time constant.
 */
package com.normenia.beautyme;

public final class R$raw {
    public static final int beep = 2131623936;

    public R$raw() {
    }
}
