/*
 * Static bitmap helpers that chain together: loadBitmapFromView copies a laid-out view,
 * scaleBitmap shrinks the copy, fastblur averages neighbouring pixels in two passes, and
 * saveBitmapToCacheDirectory writes a PNG whose path loadBitmapFromFile decodes again. Each step
 * returns a new bitmap, except fastblur when it may reuse a mutable input, and failures show as
 * null or an empty path rather than as exceptions.
 */
package it.mediaset.archetype.videoplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap steps of the remote control screen's background: the calling screen is drawn into a
 * bitmap, scaled down, blurred, and handed over as a file in the cache directory.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /**
     * The screen copy is blurred at a quarter of its size: the blur is cheaper and its result is
     * stretched over the screen anyway.
     */
    private static final float SCALE = 0.25f;

    /**
     * Draws the view into a new bitmap of its size; null while the view has no size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        // ARGB_8888 gives the 32-bit pixels that fastblur splits into four 8-bit channels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // Rounded and floored at 1: a 1080x1920 bitmap becomes 270x480, and a 1x1 one stays 1x1
        // instead of 0x0, which createScaledBitmap would reject.
        int width = Math.max(1, Math.round(bitmap.getWidth() * SCALE));
        int height = Math.max(1, Math.round(bitmap.getHeight() * SCALE));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Box blur of the given radius, run once across and once down. With canReuseInBitmap the
     * blurred pixels are written back into a mutable bitmap; otherwise into a copy.
     */
    public static Bitmap fastblur(Context context, Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        if (bitmap == null || radius < 1)
            return bitmap;
        // A copy is made when reuse is not allowed or the bitmap is immutable, because setPixels
        // needs a mutable bitmap.
        Bitmap out = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (out == null)
            return null;
        int w = out.getWidth();
        int h = out.getHeight();
        // Two buffers of w*h ints are needed because each pass reads one while writing the other.
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        // The first pass runs along rows (step 1, w between rows) into pass, and the second runs
        // down columns (step w, 1 between columns) back into pixels.
        blurLines(pixels, pass, w, h, 1, w, radius);
        blurLines(pass, pixels, h, w, w, 1, radius);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel of every line with the radius pixels on each side (clamped at the
     * ends); step moves along a line, lineStep from one line to the next.
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped, so edge pixels average fewer samples: with radius 2,
                // pixel 0 averages indices 0 to 2, which is three values.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps the alpha byte in 0 to 255, where a signed shift
                    // would carry the sign bit.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average, e.g. 255 and 254 average to
                // 254.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG named fileName into the cache directory and returns its path;
     * an empty path when it could not be written.
     */
    public static String saveBitmapToCacheDirectory(Context context, Bitmap bitmap, String fileName) {
        // A repeated fileName overwrites the earlier file.
        File file = new File(context.getCacheDir(), fileName + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + file, e);
            return "";
        }
    }

    public static Bitmap loadBitmapFromFile(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }
}
