/*
 * Immutable video dimensions with pixel aspect ratio and unapplied rotation, compared field by
 * field and written to a Bundle under the keys "0" to "3". UNKNOWN is 0 by 0 with ratio 1 and
 * rotation 0.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.util.Util;

public final class VideoSize implements Bundleable {
    public static final String FIELD_HEIGHT;

    public static final String FIELD_RATIO;

    public static final String FIELD_ROTATION;

    public static final String FIELD_WIDTH;

    public static final VideoSize UNKNOWN;

    public static final DispatchingFactory CREATOR = new DispatchingFactory(1);
    public final int height;

    public final int width;

    public final float pixelWidthHeightRatio;

    public final int unappliedRotationDegrees;

    static {
        // UNKNOWN is built before the key strings are set, which works because the constructor
        // does not read them.
        final VideoSize videoSize;
        videoSize = new VideoSize(1.0f, 0, 0, 0);
        UNKNOWN = videoSize;
        FIELD_WIDTH = Util.intToStringMaxRadix(0);
        FIELD_HEIGHT = Util.intToStringMaxRadix(1);
        FIELD_ROTATION = Util.intToStringMaxRadix(2);
        FIELD_RATIO = Util.intToStringMaxRadix(3);
    }

    /**
     * The ratio comes first in the argument list, ahead of width and height.
     */
    public VideoSize(final float pixelWidthHeightRatio, final int width, final int height, final int unappliedRotationDegrees) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoSize)) {
            return false;
        }
        final VideoSize videoSize = (VideoSize)o;
        // All four fields must match; the ratio is compared with ==.
        return this.width == videoSize.width && this.height == videoSize.height && this.unappliedRotationDegrees == videoSize.unappliedRotationDegrees && this.pixelWidthHeightRatio == videoSize.pixelWidthHeightRatio;
    }

    public final int hashCode() {
        // For 1920 by 1080, rotation 0, ratio 1: ((217+1920)*31+1080)*31*31 = 64701247, plus the
        // raw bits of 1.0f, 1065353216, gives 1130054463.
        return Float.floatToRawIntBits(this.pixelWidthHeightRatio) + (((217 + this.width) * 31 + this.height) * 31 + this.unappliedRotationDegrees) * 31;
    }

    @Override
    public final Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putInt(VideoSize.FIELD_WIDTH, this.width);
        bundle.putInt(VideoSize.FIELD_HEIGHT, this.height);
        bundle.putInt(VideoSize.FIELD_ROTATION, this.unappliedRotationDegrees);
        bundle.putFloat(VideoSize.FIELD_RATIO, this.pixelWidthHeightRatio);
        return bundle;
    }
}
