/*
 * Shared palette of eight packed ARGB ints; negatives mean alpha's top bit is set.
 */
package com.telrevel.singles.Main.Helpers;

public interface Colors {
    int[] colors = new int[]{
            -2796544,
            -13943215,
            -16728676,
            -14516293,
            -8418163,
            -13220,
            -2796544,
            -15028387
    };
}
