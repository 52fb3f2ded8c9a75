/*
 * Checks rules that every filter in Filters must keep, calling them directly on small pixel arrays
 * under plain JUnit with a null context, so no editor is involved.
 */
package com.zalrovik.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class FiltersTest {
    /**
     * Six colours at half alpha, so a channel spilling past its byte would change the top byte
     * from 0x80.
     */
    private static final int[] COLOURS = {0x80FFFFFF, 0x80000000, 0x80FF0000, 0x8000FF00, 0x800000FF, 0x80806040};

    interface Filter {
        int[] apply(int[] argb, int[][] pix);
    }

    private static int[] apply(Filter filter, int[][] pix) {
        // Output buffer sized rows times columns, the size the filters write into.
        return filter.apply(new int[pix.length * pix[0].length], pix);
    }

    private static List<Filter> all(Filters f) {
        return List.of(f::original, f::cleva, f::effectSuper, f::saturate, f::pinkBlush, f::satContBright,
                f::faded, f::noon, f::hucov, f::dark, f::facon, f::smooth, f::blacknWhite, f::inked, f::grano);
    }

    @Test
    public void everyFilterKeepsAlphaAndClampsChannels() {
        // A channel past 255 or below 0 would spill into the alpha byte when packed.
        int[][] pix = {COLOURS};
        for (Filter filter : all(new Filters(null, 1, COLOURS.length))) {
            for (int p : apply(filter, pix)) {
                assertEquals(0x80, p >>> 24);
            }
        }
    }

    @Test
    public void greyFiltersGiveGreyFromColour() {
        Filters f = new Filters(null, 1, COLOURS.length);
        for (Filter filter : List.<Filter>of(f::blacknWhite, f::inked, f::cleva, f::grano)) {
            for (int p : apply(filter, new int[][]{COLOURS})) {
                // Red, green and blue of each result lie within 1 of each other.
                assertEquals((p >> 16) & 0xFF, (p >> 8) & 0xFF, 1);
                assertEquals((p >> 8) & 0xFF, p & 0xFF, 1);
            }
        }
    }

    @Test
    public void vignetteFiltersDarkenCornersMoreThanCentre() {
        int[][] pix = new int[21][31];
        for (int[] row : pix) {
            java.util.Arrays.fill(row, 0xFF808080);
        }
        Filters f = new Filters(null, 21, 31);
        for (int[] out : new int[][]{apply(f::faded, pix), apply(f::dark, pix)}) {
            // Index 10 * 31 + 15 is the middle of 21 rows of 31; 0 and 21 * 31 - 1 are opposite
            // corners.
            int centre = out[10 * 31 + 15] & 0xFF;
            assertTrue((out[0] & 0xFF) < centre);
            assertTrue((out[21 * 31 - 1] & 0xFF) < centre);
        }
    }
}
