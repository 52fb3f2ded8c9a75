/*
 * Checks StackBlur.blur(radius, width, height, pixels) on a small opaque image. A flat colour
 * comes back unchanged, a lone bright pixel spreads with falling strength while keeping its total,
 * and a corner pixel is counted again past the edge. dark() supplies the black background and
 * red() reads the one channel that is measured.
 */
package com.zalrovik.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class StackBlurTest {
    /**
     * Both sizes are odd, so row 3, column 4 (index 3 * 9 + 4 = 31) is the centre pixel.
     */
    private static final int W = 9, H = 7;

    private static int[] dark() {
        int[] pix = new int[W * H];
        // Opaque black leaves red as the only channel that can change.
        Arrays.fill(pix, 0xFF000000);
        return pix;
    }

    private static int red(int p) {
        return (p >> 16) & 0xFF;
    }

    @Test
    public void flatImageStaysFlat() {
        int[] pix = new int[W * H];
        Arrays.fill(pix, 0xFF4080C0);
        for (int p : new StackBlur().blur(2, W, H, pix)) {
            assertEquals(0xFF4080C0, p);
        }
    }

    @Test
    public void brightPixelSpreadsToItsNeighboursKeepingTheTotal() {
        int[] pix = dark();
        pix[3 * W + 4] = 0xFFFF0000;
        int[] out = new StackBlur().blur(2, W, H, pix);
        int total = 0;
        for (int p : out) {
            total += red(p);
            // Alpha must stay 0xFF after blurring.
            assertEquals(0xFF, p >>> 24);
        }
        assertTrue(red(out[3 * W + 4]) > red(out[3 * W + 5]));
        assertTrue(red(out[3 * W + 5]) > red(out[3 * W + 6]));
        assertTrue(red(out[4 * W + 4]) > 0);
        // Column 7 is three columns from column 4, beyond radius 2, so no red reaches it.
        assertEquals(0, red(out[3 * W + 7]));
        // Each pass truncates, so up to one unit per touched pixel is lost.
        assertEquals(255, total, 25);
    }

    @Test
    public void cornerPixelRepeatsPastTheEdge() {
        int[] pix = dark();
        pix[0] = 0xFFFF0000;
        int[] out = new StackBlur().blur(2, W, H, pix);
        // Past the edge the corner counts again: (3 + 2 + 1) / 9 of it per pass, 6 * 6 / 81 in all.
        assertEquals(255 * 36 / 81, red(out[0]), 3);
        assertTrue(red(out[1]) > 0 && red(out[W]) > 0);
        assertEquals(0, red(out[3]));
    }
}
