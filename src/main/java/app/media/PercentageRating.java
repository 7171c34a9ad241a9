/*
 * Rating holding a percentage from 0 to 100, with -1 marking an unrated value that only the
 * no-argument constructor produces. toBundle stores the type 1 and the percent, which
 * TinkKeyAdapter.fromBundle reads back into an equal instance.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.util.Util;

import java.util.Arrays;

public final class PercentageRating extends Rating {
    /**
     * Util.intToStringMaxRadix(1) gives the key "1".
     */
    public static final String TAG_PERCENT = Util.intToStringMaxRadix(1);
    public static final TinkKeyAdapter UNSET = new TinkKeyAdapter(null,0,0L, 0L);

    public final float percent;

    public PercentageRating() {
        this.percent = -1.0f;
    }

    public PercentageRating(float percent) {
        // Out-of-range values such as 100.5 or -1 fail this check with IllegalArgumentException.
        androidx.media3.common.util.Assertions.checkArgument(percent >= 0.0f && percent <= 100.0f, "percent must be in the range of [0, 100]");
        this.percent = percent;
    }

    @Override
    public final boolean isRated() {
        return this.percent != -1.0f;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof PercentageRating)) {
            return false;
        }
        return this.percent == ((PercentageRating) obj).percent;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Rating.FIELD_TYPE, 1);
        bundle.putFloat(TAG_PERCENT, this.percent);
        return bundle;
    }
}
