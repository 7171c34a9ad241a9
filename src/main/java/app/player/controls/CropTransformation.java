/*
 * Glide bitmap transformation that cuts an x-by-y region out of the source bitmap, starting at
 * offsetX and offsetY. The cache key, equals and hashCode all draw on the same five ints,
 * cacheKeyPart, offsetX, offsetY, x and y. This keeps Glide's memory and disk caches consistent:
 * two transformations that are equal also write the same key.
 */
package app.player.controls;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

public final class CropTransformation extends BitmapTransformation {

    /**
     * The class name in UTF-8 starts every key, so this transformation's keys differ from those of
     * other transformation types that have the same numbers.
     */
    public static final byte[] ID_BYTES = CropTransformation.class.getName().getBytes(StandardCharsets.UTF_8);

    // Crop origin plus an extra key part; these and the crop size x and y go into the cache key
    public int cacheKeyPart;
    /**
     * Offsets are mutable and start at 0, so the crop begins at the bitmap's top-left corner
     * unless they are set before Glide applies the transformation.
     */
    public int offsetX;
    public int offsetY;
    public final int x;
    public final int y;
    public final int top;
    public final int left;
    public final int radius;

    public CropTransformation(int left, int top, int radius, final int x, final int y) {
        this.x=x;
        this.y=y;
        this.left=left;
        this.top=top;
        this.radius=radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 20 bytes hold five 4-byte big-endian ints, so keys differ whenever any of the five
        // fields differs.
        final byte[] radiusData = ByteBuffer.allocate(20).putInt(cacheKeyPart).putInt(offsetX).putInt(offsetY).putInt(x).putInt(y).array();
        messageDigest.update(radiusData);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // Offsets 10 and 20 with x 100 and y 50 copy columns 10 to 109 and rows 20 to 69;
        // Bitmap.createBitmap throws IllegalArgumentException if that region runs past the source
        // bitmap.
        return Bitmap.createBitmap(bitmap, offsetX, offsetY, x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CropTransformation other = (CropTransformation) o;
        if (cacheKeyPart != other.cacheKeyPart) return false;
        if (offsetX != other.offsetX) return false;
        if (x != other.x) return false;
        if (y != other.y) return false;
        return offsetY == other.offsetY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cacheKeyPart, offsetX, offsetY, x, y);
    }
}
