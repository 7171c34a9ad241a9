/*
 * Immutable value that pairs a media3 TrackGroup with a validated list of indices into it, and
 * converts to and from a Bundle. toBundle writes the group and indices under two keys. The static
 * bundler, a kind-0 DeviceTypeAdapter, reads those keys back and builds the object through this
 * constructor, so both sides depend on the same key constants.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ImmutableList;

import com.google.common.primitives.Ints;
import androidx.media3.common.util.Util;

import java.util.Collections;
import java.util.List;

public final class TrackSelectionInfo implements Bundleable {
    /**
     * intToStringMaxRadix turns 0 and 1 into the keys "0" and "1". DeviceTypeAdapter reads these
     * same constants.
     */
    public static final String FIELD_TRACK_GROUP = Util.intToStringMaxRadix(0);
    public static final String FIELD_TRACK_INDICES = Util.intToStringMaxRadix(1);
    public static final DeviceTypeAdapter bundler;
    public final TrackGroup trackGroup;
    public final ImmutableList<Integer> trackIndices;

    static {
        bundler = new DeviceTypeAdapter(0);
    }

    public TrackSelectionInfo(final TrackGroup trackGroup, final List<Integer> list) {
        // An empty list is always accepted; otherwise every index must lie in [0,
        // trackGroup.length). For example, with 3 tracks, [0, 2] passes while [3] or [-1] throws
        // IndexOutOfBoundsException. The list is then copied, so later changes to the caller's
        // list do not reach this object.
        if (list.isEmpty() || (Collections.min(list).intValue() >= 0 && Collections.max(list).intValue() < trackGroup.length)) {
            this.trackGroup = trackGroup;
            this.trackIndices = ImmutableList.copyOf(list);
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && TrackSelectionInfo.class == o.getClass()) {
            final TrackSelectionInfo trackSelectionInfo = (TrackSelectionInfo) o;
            return this.trackGroup.equals(trackSelectionInfo.trackGroup) && this.trackIndices.equals(trackSelectionInfo.trackIndices);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.trackGroup.hashCode() + this.trackIndices.hashCode() * 31;
    }

    @Override
    public final Bundle toBundle() {
        final int[] value;
        final Bundle bundle = new Bundle();
        bundle.putBundle(FIELD_TRACK_GROUP, this.trackGroup.toBundle());
        // The boxed indices are unboxed into an int array so they can go into the bundle with
        // putIntArray.
        value = Ints.toArray(trackIndices);
        bundle.putIntArray(FIELD_TRACK_INDICES, value);
        return bundle;
    }
}
