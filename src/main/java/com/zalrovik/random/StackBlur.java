package com.zalrovik.random;

/**
 * Stack blur: each colour channel is averaged over 2 * radius + 1 neighbours, first along rows and
 * then along columns, with weights that rise from 1 at the ends to radius + 1 in the middle.
 * Neighbours past an edge repeat the edge pixel. Alpha is kept.
 */
public class StackBlur {

    //blurs the first w * h pixels of pix in place and returns pix
    public int[] blur(int radius, int w, int h, int[] pix) {
        int[] rows = new int[w * h];
        pass(pix, rows, radius, w, h, 1, w);
        pass(rows, pix, radius, h, w, w, 1);
        return pix;
    }

    //blurs lines of length len, whose pixels lie step apart and whose starts lie next apart
    private void pass(int[] in, int[] out, int radius, int len, int lines, int step, int next) {
        int divisor = (radius + 1) * (radius + 1);
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            for (int i = 0; i < len; i++) {
                int r = 0, g = 0, b = 0;
                for (int d = -radius; d <= radius; d++) {
                    int p = in[start + Math.min(len - 1, Math.max(0, i + d)) * step];
                    int weight = radius + 1 - Math.abs(d);
                    r += weight * ((p >> 16) & 0xFF);
                    g += weight * ((p >> 8) & 0xFF);
                    b += weight * (p & 0xFF);
                }
                int p = start + i * step;
                out[p] = (in[p] & 0xFF000000) | (r / divisor) << 16 | (g / divisor) << 8 | b / divisor;
            }
        }
    }
}
