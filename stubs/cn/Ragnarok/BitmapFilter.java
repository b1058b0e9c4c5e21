/*
 * Computes both styles from the input's own pixels: soft glow box-blurs a copy along rows, then
 * columns, and screen-blends it over the original; light adds up to 150 per channel, fading
 * linearly to the radius; any other style returns an unchanged copy.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;

/**
 * Stand-in for the cn.Ragnarok image filter library, which no registry here serves. It computes
 * the two styles that CamActivity calls from the input's pixels and returns a new bitmap of the
 * same size.
 */
public class BitmapFilter {
	public static final int LIGHT_STYLE = 12;
	public static final int SOFT_GLOW_STYLE = 16;

	/**
	 * SOFT_GLOW_STYLE lays a blurred copy over the picture (screen blend), which softens and
	 * brightens it. LIGHT_STYLE takes the centre x, y and the radius: pixels are brightened most at
	 * the centre, fading to nothing at the radius.
	 */
	public static Bitmap changeStyle(Bitmap bitmap, int styleNo, Object... options) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		if (styleNo == SOFT_GLOW_STYLE) {
			int radius = Math.max(1, Math.min(w, h) / 50);
			int[] blurred = blurPass(blurPass(pixels, w, h, radius, true), w, h, radius, false);
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = (pixels[i] & 0xFF000000) | (screen(pixels[i], blurred[i], 16) << 16)
						| (screen(pixels[i], blurred[i], 8) << 8) | screen(pixels[i], blurred[i], 0);
			}
		} else if (styleNo == LIGHT_STYLE) {
			int cx = (Integer) options[0];
			int cy = (Integer) options[1];
			int radius = (Integer) options[2];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					double d = Math.hypot(x - cx, y - cy);
					if (d < radius) {
						int add = (int) (150 * (1 - d / radius));
						int c = pixels[y * w + x];
						pixels[y * w + x] = (c & 0xFF000000) | (Math.min(255, ((c >> 16) & 0xFF) + add) << 16)
								| (Math.min(255, ((c >> 8) & 0xFF) + add) << 8) | Math.min(255, (c & 0xFF) + add);
					}
				}
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** One channel of a screen blend: 255 - (255 - a)(255 - b) / 255. */
	private static int screen(int a, int b, int shift) {
		return 255 - (255 - ((a >> shift) & 0xFF)) * (255 - ((b >> shift) & 0xFF)) / 255;
	}

	/** Box blur of the given radius along rows (horizontal) or columns. */
	private static int[] blurPass(int[] src, int w, int h, int radius, boolean horizontal) {
		int[] out = new int[src.length];
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		for (int line = 0; line < lines; line++) {
			int start = horizontal ? line * w : line;
			for (int i = 0; i < length; i++) {
				int r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
					int c = src[start + k * step];
					r += (c >> 16) & 0xFF;
					g += (c >> 8) & 0xFF;
					b += c & 0xFF;
				}
				out[start + i * step] = (src[start + i * step] & 0xFF000000) | (r / n << 16) | (g / n << 8) | b / n;
			}
		}
		return out;
	}
}
