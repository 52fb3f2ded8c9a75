/*
 * Applies fixed colour filters to an image given as pix[row][column] of packed ARGB ints, writing
 * each result row by row into the caller's flat argb array and returning it. Every filter walks
 * the same height-by-width grid set in the constructor, unpacks alpha and the three colour
 * channels, and builds its look from a few shared steps with hard-coded settings: a brightness
 * offset, a contrast factor, a saturation push around a weighted brightness P, a hue-rotation
 * matrix, greyscale averaging, or a radial darkening measured with dist. Colour channels are
 * clamped to 0..255 before repacking, and the source alpha is kept. The argb array is overwritten
 * on each call, and smooth feeds effectSuper's output into StackBlur.
 */
package com.zalrovik.random;

import android.content.Context;

/**
 * calss for all the different filters  
 * to cahnge the contrast and brightness for effecting pixels  
 * 
 *
 */
public class Filters {
	/**
	 * These bounds drive every loop: pix needs at least height rows of width entries, and argb at
	 * least width*height slots, or the loops throw ArrayIndexOutOfBoundsException.
	 */
	private int width, height;
	private Context context;

	/**
	 * Note the parameter order: height comes before width.
	 */
	public Filters(Context context, int height, int width) {
		super();
		this.context = context;
		this.height = height;
		this.width = width;
	}

	/**
	 * Plain Euclidean distance; the darkening filters pass column j as x and row i as y.
	 */
	double dist(double x1, double y1, double x2, double y2) {
		double x = x1 - x2;
		double y = y1 - y2;
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Copies pixels unchanged in row-major order, so pixel (i, j) lands at index i*width + j; for
	 * a width of 4, (1, 2) goes to 6.
	 */
	public int[] original(int[] argb, int[][] pix) {
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				argb[k] = pix[i][j];
				k++;
			}
		}
		return argb;
	}

	/**
	 * Greyscale by an equal-weight average of red, green and blue.
	 */
	public int[] blacknWhite(int[] argb, int[][] pix) {
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = (pix[i][j] >> 24) & 0xff;

				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = (pix[i][j]) & 0xff;

				// The integer division truncates: (10 + 20 + 31) / 3 = 20.
				int grey = (red + green + blue) / 3;
				if (grey > 255)
					red = green = blue = 255;
				else if (grey < 0)
					red = green = blue = 0;
				else
					red = green = blue = grey;

				// The untouched alpha goes back into the top byte; an alpha of 128 or more makes
				// the int negative, which is the normal packed form.
				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}

		return argb;
	}

	/**
	 * Brightness and contrast first, then saturation raised by a factor of 1.1.
	 */
	public int[] effectSuper(int[] argb, int[][] pix) {
		int brightness = 13;
		// Compound assignment casts back to int, so 13 * 1.5 = 19.5 becomes 19; the other int
		// brightness settings truncate the same way (15 gives 22, 5 gives 7).
		brightness *= 1.5;
		float var_2 = 7 / (float) 100;
		float var_1 = (255 * var_2);
		// Contrast factor from a setting C = 255 * percent: 259(255 + C) / (255(259 − C)). Here 7%
		// gives C = 17.85 and a factor of about 1.149; 10% gives about 1.220, 15% about 1.349, 20%
		// about 1.494, 30% about 1.845 and 40% about 2.310.
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int red, green, blue, a;
		double var_Rf, var_Gf, var_Bf,var_Saturation2 = 55 / (double) 100;
		double Pr = 0.299, Pg = 0.587, Pb = 0.114;
		var_Saturation2 *= 2;
		double P, rf, gf, bf;
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				a = (pix[i][j] >> 24) & 0xff;
				red = (pix[i][j] >> 16) & 0xff;
				green = (pix[i][j] >> 8) & 0xff;
				blue = pix[i][j] & 0xff;

				// Values are scaled about mid-grey 128 after adding brightness: red 200 gives (200
				// + 19 − 128) * 1.149 ≈ 104.6, truncated to 104, plus 128 = 232. Results are not
				// clamped here, so the saturation step can see values past 255 or below 0.
				red = (int) (clc * (red + brightness - 128)) + 128;
				green = (int) (clc * (green + brightness - 128)) + 128;
				blue = (int) (clc * (blue + brightness - 128)) + 128;

				var_Rf = red / (double) 255;
				var_Gf = green / (double) 255;
				var_Bf = blue / (double) 255;

				// P is a weighted root-mean-square of the channels using luma weights that sum to
				// 1; it is the anchor the saturation step pushes away from.
				P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				// A factor above 1 moves each channel further from P, and one below 1 pulls it
				// toward P; 55% doubled gives 1.1 here.
				rf = P + (var_Rf - P) * (var_Saturation2);
				gf = P + (var_Gf - P) * (var_Saturation2);
				bf = P + (var_Bf - P) * (var_Saturation2);

				// Clamping happens only after scaling back to 0..255, because the saturation push
				// can overshoot either end.
				red = (int) (rf * 255);
				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				green = (int) (gf * 255);
				blue = (int) (bf * 255);
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;
				argb[k++] = a << 24 | red << 16 | green << 8 | blue;
			}
		}
		return argb;
	}

	/**
	 * Saturation factor 1.6 (80% doubled), then red is lowered and blue raised by 15, then
	 * clamped.
	 */
	public int[] saturate(int[] argb, int[][] pix) {
		int a;
		double Pr = .299, Pg = .587, Pb = .114;

		double var_Saturation2 = 80 / (double) 100;
		var_Saturation2 *= 2;
		float brightness = -10;
		brightness *= 1.5;
		double var_Rf, var_Gf, var_Bf;
		int red, green, blue;
		double P, rf, gf, bf;
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				a = (pix[i][j] >> 24) & 0xff;
				red = (pix[i][j] >> 16) & 0xff;
				green = (pix[i][j] >> 8) & 0xff;
				blue = pix[i][j] & 0xff;
				var_Rf = red / (double) 255;
				var_Gf = green / (double) 255;
				var_Bf = blue / (double) 255;

				P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				rf = P + (var_Rf - P) * (var_Saturation2);
				gf = P + (var_Gf - P) * (var_Saturation2);
				bf = P + (var_Bf - P) * (var_Saturation2);

				red = (int) (rf * 255);
				green = (int) (gf * 255);
				blue = (int) (bf * 255);
				// brightness is −15.0, so red drops by 15 and blue below rises by 15; the float
				// result is cast back to int by the compound assignment.
				red += brightness;
				blue -= brightness;
				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;
			}
		}
		return argb;
	}

	/**
	 * Brightness 30 with contrast 1.220 on all channels, with green first lowered by 7.
	 */
	public int[] pinkBlush(int[] argb, int[][] pix) {
		int red, green, blue, a;
		int brightness = 20;
		brightness *= 1.5;
		int brightness2 = 5;
		brightness2 *= 1.5;
		float var_2 = 10 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));

		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				a = (pix[i][j] >> 24) & 0xff;
				red = (pix[i][j] >> 16) & 0xff;
				green = (pix[i][j] >> 8) & 0xff;
				blue = pix[i][j] & 0xff;

				red = (int) (clc * (red + brightness - 128)) + 128;
				// For green 128: 128 − 7 + 30 − 128 = 23, times 1.220 ≈ 28.06, truncated to 28,
				// plus 128 = 156; red 128 becomes 36 + 128 = 164, so green lags behind.
				green = (int) (clc * ((green - brightness2) + brightness - 128)) + 128;
				blue = (int) (clc * (blue + brightness - 128)) + 128;

				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;
				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}
		return argb;
	}

	/**
	 * Brightness 22 and contrast 1.220, saturation pulled down to 0.6, then each channel darkened
	 * by distance from the image centre.
	 */
	public int[] faded(int[] argb, int[][] pix) {
		int brightness = 15;
		brightness *= 1.5;
		float var_2 = 10 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		// These locals shadow the fields with half-sizes, giving the centre point, which is why
		// the loops below use this.height and this.width.
		double width = this.width / 2.0, height = this.height / 2.0;
		double var_Saturation2 = 30 / (double) 100;
		double Pr = 0.299, Pg = 0.587, Pb = 0.114;
		var_Saturation2 *= 2;
		int k = 0;
		// The reference distance is the half-diagonal times 1.4, so even a corner stays well
		// inside the cosine's first quarter turn.
		double maxDistance = dist(0, 0, width, height)*(1.5 - 10 / (double) 100 );
		for (int i = 0; i < this.height; i++) {
			for (int j = 0; j < this.width; j++) {
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;

				red = (int) (clc * (red + brightness - 128)) + 128;
				green = (int) (clc * (green + brightness - 128)) + 128;
				blue = (int) (clc * (blue + brightness - 128)) + 128;

				double var_Rf = red / (double) 255;
				double var_Gf = green / (double) 255;
				double var_Bf = blue / (double) 255;

				double P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				double rf = P + (var_Rf - P) * (var_Saturation2);
				double gf = P + (var_Gf - P) * (var_Saturation2);
				double bf = P + (var_Bf - P) * (var_Saturation2);

				red = (int) (rf * 255);
				int a = (pix[i][j] >> 24) & 0xff;
				// The scaled distance runs from 0 at the centre to 0.5 / 1.4 ≈ 0.357 at a corner;
				// cos^4 then gives a factor from 1 down to about 0.937^4 ≈ 0.771.
				double distance = 0.5*dist(width, height, j, i)/maxDistance;
				distance = Math.cos(distance);
				distance = distance * distance * distance * distance;
				red=(int) (red*distance);
				green = (int) (gf * 255);
				green=(int) (green*distance);
				blue = (int) (bf * 255);
				blue=(int) (blue*distance);
				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;
			}
		}
		return argb;
	}

	/**
	 * Saturation 1.6 with the same red −15 / blue +15 shift as saturate, followed by brightness 22
	 * and contrast 1.494.
	 */
	public int[] satContBright(int[] argb, int[][] pix) {
		double Pr = .299, Pg = .587, Pb = .114;
		int brightness = 15;
		brightness *= 1.5;
		double var_Saturation2 = 80 / (double) 100;
		var_Saturation2 *= 2;
		float br = -10;
		br *= 1.5;
		float var_2 = 20 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = (pix[i][j] >> 24) & 0xff;
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;
				double var_Rf = red / (double) 255;
				double var_Gf = green / (double) 255;
				double var_Bf = blue / (double) 255;

				double P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				double rf = P + (var_Rf - P) * (var_Saturation2);
				double gf = P + (var_Gf - P) * (var_Saturation2);
				double bf = P + (var_Bf - P) * (var_Saturation2);

				red = (int) (rf * 255);
				green = (int) (gf * 255);
				blue = (int) (bf * 255);
				red += br;
				blue -= br;

				// Contrast runs after saturation here, the reverse of effectSuper, so the −15/+15
				// shift is also stretched by 1.494.
				red = (int) (clc * (red + brightness - 128)) + 128;
				green = (int) (clc * (green + brightness - 128)) + 128;
				blue = (int) (clc * (blue + brightness - 128)) + 128;

				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;
			}
		}
		return argb;
	}

	/**
	 * Rotates hue by 5 × 3.6 = 18 degrees (about 0.314 radians), then applies brightness 15 and
	 * contrast 1.220.
	 */
	public int[] hucov(int[] argb, int[][] pix) {
		double hue = 5;
		hue *= 3.6;
		double angle = hue * Math.PI / 180;
		double c = Math.cos(angle), s = Math.sin(angle);
		int brightness = 10;
		brightness *= 1.5;
		float var_2 = 10 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = (pix[i][j] >> 24) & 0xff;
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;

				double var_Rf = red / (double) 255;
				double var_Gf = green / (double) 255;
				double var_Bf = blue / (double) 255;

				// At angle 0, where c = 1 and s = 0, each row reduces to one channel with weight 1
				// (red row: .299 + .701), so the matrix is the identity and only the rotation
				// changes colours.
				double rf = (.299 + .701 * c + .168 * s) * var_Rf
						+ (.587 - .587 * c + .330 * s) * var_Gf
						+ (.114 - .114 * c - .497 * s) * var_Bf;
				double gf = (.299 - .299 * c - .328 * s) * var_Rf
						+ (.587 + .413 * c + .035 * s) * var_Gf
						+ (.114 - .114 * c + .292 * s) * var_Bf;
				double bf = (.299 - .300 * c + 1.25 * s) * var_Rf
						+ (.587 - .588 * c - 1.05 * s) * var_Gf
						+ (.114 + .886 * c - .203 * s) * var_Bf;

				// The rotated value is truncated to an int before brightness and contrast,
				// matching how the other filters work on whole channel values.
				red = (int) (clc * ((int) (rf * 255) + brightness - 128)) + 128;
				green = (int) (clc * ((int) (gf * 255) + brightness - 128)) + 128;
				blue = (int) (clc * ((int) (bf * 255) + brightness - 128)) + 128;

				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;
			}
		}
		return argb;
	}

	/**
	 * Contrast 1.494 with unequal offsets per channel.
	 */
	public int[] noon(int[] argb, int[][] pix) {
		int brightness2 = 10;
		brightness2 *= 1.5;
		int brightness = 10;
		brightness *= 1.5;
		float var_2 = 20 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));

		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = (pix[i][j] >> 24) & 0xff;

				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;

				// Net offsets are red +30, green +15 and blue 0 (−15 + 15); with blue at 128 it
				// stays 128, while red 128 becomes (30 * 1.494 ≈ 44.8 → 44) + 128 = 172.
				red = (int) (clc * ((red + brightness + brightness2) - 128)) + 128;
				green = (int) (clc * ((green + brightness) - 128)) + 128;
				blue = (int) (clc * ((blue - brightness2 + brightness) - 128)) + 128;

				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;

				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;

				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}

		return argb;
	}

	/**
	 * Brightness 30 and contrast 1.349 with green lowered by 7, combined with a much stronger
	 * centre-weighted darkening than faded.
	 */
	public int[] dark(int[] argb, int[][] pix) {
		int red, green, blue, a;
		int brightness = 20;
		brightness *= 1.5;
		int brightness1 = 5;
		brightness1 *= 1.5;
		float var_2 = 15 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		double width = this.width / 2.0, height = this.height / 2.0;
		// Here the reference is the half-diagonal times 0.7, so a corner reaches 0.5 / 0.7 ≈ 0.714
		// and cos^4 gives about 0.756^4 ≈ 0.33.
		double maxDistance = dist(0, 0, width, height)*(1.5 - 80/ (double) 100 );
		int k = 0;
		for (int i = 0; i < this.height; i++) {
			for (int j = 0; j < this.width; j++) {
				a = (pix[i][j] >> 24) & 0xff;
				red = (pix[i][j] >> 16) & 0xff;
				green = (pix[i][j] >> 8) & 0xff;
				blue = pix[i][j] & 0xff;				
				
				double distance = 0.5*dist(width, height, j, i)/maxDistance;
				distance = Math.cos(distance);
				distance = distance * distance * distance * distance;

				red = (int) (clc * (red + brightness - 128)) + 128;
				// The darkening factor multiplies values that are not yet clamped, so 300 at a
				// factor of 0.5 becomes 150 rather than a clamped 255 halved.
				red = (int) (red*distance);
				green = (int) (clc * ((green - brightness1) + brightness - 128)) + 128;
				green= (int) (green*distance);
				blue = (int) (clc * (blue + brightness - 128)) + 128;
				blue= (int) (blue*distance);

				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}

		return argb;
	}

	/**
	 * Contrast 1.494 with brightness 30 added after the contrast, then saturation lowered to 0.8.
	 */
	public int[] facon(int[] argb, int[][] pix) {
		double var_Saturation2 = 40 / (double) 100;
		var_Saturation2 *= 2;
		double Pr = 0.299, Pg = 0.587, Pb = 0.114;
		int brightness = 20;
		brightness *= 1.5;
		float var_2 = 20 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;

				// Brightness sits outside the scaling, so it is not stretched: red 200 gives 72 *
				// 1.494 ≈ 107.6 → 107, plus 128 + 30 = 265, left unclamped for the saturation
				// step.
				red = (int) (clc * (red - 128)) + 128 + brightness;
				green = (int) (clc * (green - 128)) + 128 + brightness;
				blue = (int) (clc * (blue - 128)) + 128 + brightness;

				double var_Rf = red / (double) 255;
				double var_Gf = green / (double) 255;
				double var_Bf = blue / (double) 255;

				double P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				double rf = P + (var_Rf - P) * (var_Saturation2);
				double gf = P + (var_Gf - P) * (var_Saturation2);
				double bf = P + (var_Bf - P) * (var_Saturation2);

				red = (int) (rf * 255);
				int a = (pix[i][j] >> 24) & 0xff;
				green = (int) (gf * 255);
				blue = (int) (bf * 255);
				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}

		return argb;
	}

	/**
	 * Runs effectSuper, which fills argb, then passes that array with the grid size to StackBlur
	 * and returns whatever array blur gives back.
	 */
	public int[] smooth(int[] argb, int[][] pix) {
		int arr[] = effectSuper(argb, pix);		
		StackBlur sb = new StackBlur();
		arr = sb.blur(2, width, height, arr);
		return arr;
	}

	/**
	 * Greyscale average followed by strong contrast 2.310, so clamping often decides the result.
	 */
	public int[] inked(int[] argb, int[][] pix) {
		float var_2 = 40 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = (pix[i][j] >> 24) & 0xff;
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = (pix[i][j]) & 0xff;

				int grey = (red + green + blue) / 3;
				// Grey 200 gives 72 * 2.310 ≈ 166.3 → 166, plus 128 = 294, clamped to 255; grey 60
				// gives −157 (truncation toward zero) + 128 = −29, clamped to 0.
				grey = (int) (clc * (grey - 128)) + 128;
				if (grey > 255)
					red = green = blue = 255;
				else if (grey < 0)
					red = green = blue = 0;
				else
					red = green = blue = grey;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}

		return argb;
	}

	/**
	 * Greyscale with contrast 1.494, then brightness 30 on each channel, then saturation 0.8.
	 */
	public int[] cleva(int[] argb, int[][] pix) {
		double var_Saturation2 = 40
				/ (double) 100;
		var_Saturation2 *= 2;
		double Pr = 0.299, Pg = 0.587, Pb = 0.114;
		int brightness = 20;
		brightness *= 1.5;
		float var_2 = 20 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;
				int a = (pix[i][j] >> 24) & 0xff;
				int grey = (red + green + blue) / 3;
				grey = (int) (clc * (grey - 128)) + 128;

				red = green = blue = grey;
				red+=brightness;
				green+=brightness;
				blue+=brightness;
				double var_Rf = red / (double) 255;
				double var_Gf = green / (double) 255;
				double var_Bf = blue / (double) 255;

				// With all three channels equal to v, P comes to v up to rounding because the
				// weights sum to 1, so the saturation step leaves the pixel grey.
				double P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				double rf = P + (var_Rf - P) * (var_Saturation2);
				double gf = P + (var_Gf - P) * (var_Saturation2);
				double bf = P + (var_Bf - P) * (var_Saturation2);

				red = (int) (rf * 255);
				if (red > 255)
					red = 255;
				else if (red < 0)
					red = 0;
				green = (int) (gf * 255);
				blue = (int) (bf * 255);
				if (blue > 255)
					blue = 255;
				else if (blue < 0)
					blue = 0;
				if (green > 255)
					green = 255;
				else if (green < 0)
					green = 0;

				argb[k++] = a << 24 | red << 16 | green << 8 | blue;
			}
		}
		return argb;
	}

	/**
	 * Contrast 1.845 plus brightness 45, saturation 0, then a second greyscale contrast of 2.310.
	 */
	public int[] grano(int[] argb, int[][] pix) {
		double var_Saturation2 = 0 / (double) 100;
		var_Saturation2 *= 2;
		double Pr = 0.299, Pg = 0.587, Pb = 0.114;
		int brightness = 30;
		brightness *= 1.5;
		float var_2 = 30 / (float) 100;
		float var_1 = (255 * var_2);
		float clc = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		var_2 = 40 / (float) 100;
		var_1 = (255 * var_2);
		float clc2 = ((259 * (255 + var_1)) / (255 * (259 - var_1)));
		int k = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = (pix[i][j] >> 24) & 0xff;
				int red = (pix[i][j] >> 16) & 0xff;
				int green = (pix[i][j] >> 8) & 0xff;
				int blue = pix[i][j] & 0xff;				

				red = (int) (clc * (red - 128)) + 128 + brightness;
				green = (int) (clc * (green - 128)) + 128 + brightness;
				blue = (int) (clc * (blue - 128)) + 128 + brightness;

				double var_Rf = red / (double) 255;
				double var_Gf = green / (double) 255;
				double var_Bf = blue / (double) 255;

				double P = Math.sqrt((var_Rf * var_Rf) * Pr + (var_Gf * var_Gf)
						* Pg + (var_Bf * var_Bf) * Pb);
				// With a factor of 0, every channel becomes P, so the pixel turns grey by weighted
				// brightness before the plain average below.
				double rf = P + (var_Rf - P) * (var_Saturation2);
				double gf = P + (var_Gf - P) * (var_Saturation2);
				double bf = P + (var_Bf - P) * (var_Saturation2);

				red = (int) (rf * 255);
				green = (int) (gf * 255);
				blue = (int) (bf * 255);				
					
				int grey = (red + green + blue) / 3;
				// The second factor stretches that grey again: grey 150 gives 22 * 2.310 ≈ 50.8 →
				// 50, plus 128 = 178.
				grey = (int) (clc2 * (grey - 128)) + 128;
				if (grey > 255)
					red = green = blue = 255;
				else if (grey < 0)
					red = green = blue = 0;
				else
					red = green = blue = grey;
				argb[k++] = a << 24 | red << 16 | green << 8 | blue;

			}
		}

		return argb;
	}
}
