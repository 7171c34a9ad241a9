/*
 * A rating that is either unset or holds a true or false value, and that round-trips through an
 * Android Bundle. The no-argument constructor builds the unset form, the boolean constructor
 * builds a set one, and isRated reports which form it is. toBundle writes a type tag and both
 * flags, and CREATOR rebuilds an instance from them, so the static block must assign the keys
 * before either runs.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.util.Util;

import java.util.Arrays;

public final class BooleanOptions extends Rating {
    public static final String FIELD_EXPLICIT;
    public static final String FIELD_VALUE;
    public final boolean explicit;
    public final boolean value;
    public static final Bundleable.Creator<BooleanOptions> CREATOR;

    /**
     * Unset rating: both flags are false, so every unset instance equals every other.
     */
    public BooleanOptions() {
        this.explicit = false;
        this.value = false;
    }

    public BooleanOptions(boolean value) {
        this.explicit = true;
        this.value = value;
    }

    @Override
    public final boolean isRated() {
        return this.explicit;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BooleanOptions)) {
            return false;
        }
        BooleanOptions that = (BooleanOptions) other;
        // Both flags are compared, so an unset rating never equals a set false one, because
        // explicit differs.
        return this.value == that.value && this.explicit == that.explicit;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two flags that equals compares, so equal ratings share a hash.
        return Arrays.hashCode(new Object[] { Boolean.valueOf(this.explicit), Boolean.valueOf(this.value) });
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // 3 is the type tag written under Rating.FIELD_TYPE for this subtype. Readers of Rating
        // bundles depend on it.
        bundle.putInt(Rating.FIELD_TYPE, 3);
        bundle.putBoolean(FIELD_EXPLICIT, this.explicit);
        bundle.putBoolean(FIELD_VALUE, this.value);
        return bundle;
    }

    static {
        FIELD_EXPLICIT = Util.intToStringMaxRadix(1);
        FIELD_VALUE = Util.intToStringMaxRadix(2);
        // Reads back what toBundle wrote; a bundle without the explicit flag gives the unset option.
        CREATOR = bundle -> bundle.getBoolean(FIELD_EXPLICIT, false)
                ? new BooleanOptions(bundle.getBoolean(FIELD_VALUE, false))
                : new BooleanOptions();
    }
}
