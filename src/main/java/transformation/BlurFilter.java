/*
 * Produces a blurred, downscaled copy of a bitmap: transform shrinks it, then runs the same
 * one-dimensional box blur twice, first along rows into a scratch array, then along columns back
 * into the pixel array.
 */
package transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs an image for the player backgrounds: the image is scaled down by the sampling factor,
 * then each pixel becomes the mean of the pixels within the radius (a box blur across, then down).
 */
public class BlurFilter extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurFilter(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A 1000×600 image with sampling 4 becomes 250×150; Math.max keeps at least one pixel, and
        // a sampling of 0 throws on the integer division.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[pixels.length];
        // Rows: each of the h lines has w pixels one index apart, and lines start w apart.
        blur(pixels, across, w, h, 1, w);
        // Columns: each of the w lines has h pixels w indices apart, and lines start one apart, so
        // the result lands back in pixels.
        blur(across, pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Box blur of lines of the given length; step moves along a line, next to the next line. */
    private void blur(int[] in, int[] out, int length, int lines, int step, int next) {
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line ends and n counts the pixels actually summed;
                // with radius 2 the first pixel averages indices 0 to 2, so n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int p = in[line * next + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Integer division truncates each channel mean; alpha is read with >>> so its top
                // bit does not sign-extend.
                out[line * next + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        // Both settings go into the cache id, so images blurred differently are cached apart.
        return "BlurFilter(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
