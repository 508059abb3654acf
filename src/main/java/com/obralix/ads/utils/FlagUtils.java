/*
 * Treats a long as a set of bit flags to test, set and clear.
 */
package com.obralix.ads.utils;

/**
 * Bit-set helpers for the ad managers' state flags.
 */
public final class FlagUtils {
    private FlagUtils() {
    }

    /**
     * Needs every bit of flag: state 0b110 with flag 0b011 gives false.
     */
    public static boolean hasFlag(long state, long flag) {
        return (state & flag) == flag;
    }

    public static long addFlag(long state, long flag) {
        return state | flag;
    }

    public static long removeFlag(long state, long flag) {
        return state & ~flag;
    }
}
