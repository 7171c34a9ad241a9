/*
 * A star rating with a positive maximum and a value from 0 to maxStars, where -1 marks "not
 * rated". toBundle writes type 2, the maximum and the value, always including the -1 sentinel. The
 * shared creator, MultiPurposeFunction, reads those keys back and chooses the unrated or rated
 * constructor. Equality and hashing use both fields.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.util.Assertions;

import androidx.media3.common.util.Util;

import java.util.Arrays;

public final class StarRating extends Rating {
    public static final String maxStarsKey = Util.intToStringMaxRadix(1);
    public static final String starRatingKey = Util.intToStringMaxRadix(2);
    /**
     * Its fromBundle ignores kind and always yields a StarRating.
     */
    public static final MultiPurposeFunction fromBundleCreator = new MultiPurposeFunction(0);
    public final int maxStars;
    public final float starRating;

    /**
     * Builds an unrated value, which isRated reports as false.
     */
    public StarRating(int i) {
        Assertions.checkArgument(i > 0, "maxStars must be a positive integer");
        this.maxStars = i;
        this.starRating = -1.0f;
    }

    @Override
    public boolean isRated() {
        return this.starRating != -1.0f;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StarRating)) {
            return false;
        }
        StarRating starRating = (StarRating) obj;
        if (this.maxStars != starRating.maxStars || this.starRating != starRating.starRating) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.maxStars), Float.valueOf(this.starRating)});
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Rating.FIELD_TYPE, 2);
        bundle.putInt(maxStarsKey, this.maxStars);
        bundle.putFloat(starRatingKey, this.starRating);
        return bundle;
    }

    public StarRating(float f, int i) {
        Assertions.checkArgument(i > 0, "maxStars must be a positive integer");
        // For example, with 5 stars the values 0 to 5 inclusive pass and 5.5 throws
        // IllegalArgumentException.
        Assertions.checkArgument(f >= 0.0f && f <= i, "starRating is out of range [0, maxStars]");
        this.maxStars = i;
        this.starRating = f;
    }
}
