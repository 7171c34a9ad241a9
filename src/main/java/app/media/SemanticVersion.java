/*
 * Immutable version triple of major, minor and patch, printed as "major.minor.patch". Versions are
 * ordered field by field in that order. A Parcel holds the three ints in a fixed order, read back
 * by the Parcel constructor through SemanticVersionCreator. toBundle writes only non-zero parts
 * under short radix-encoded keys.
 */
package app.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Util;

public final class SemanticVersion implements Comparable, Parcelable, Bundleable {
    public static final Parcelable.Creator<SemanticVersion> CREATOR = new SemanticVersionCreator();
    /**
     * The keys are the indices 0, 1 and 2 encoded with Util.intToStringMaxRadix.
     */
    public static final String majorKey = Util.intToStringMaxRadix(0);
    public static final String minorKey = Util.intToStringMaxRadix(1);
    public static final String patchKey = Util.intToStringMaxRadix(2);
    public final int major;
    public final int minor;
    public final int patch;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SemanticVersion.class != o.getClass()) {
            return false;
        }
        SemanticVersion semanticVersion = (SemanticVersion) o;
        return this.major == semanticVersion.major && this.minor == semanticVersion.minor && this.patch == semanticVersion.patch;
    }

    @Override
    public int hashCode() {
        // For example, 1.2.3 hashes to ((1*31)+2)*31+3 = 1026.
        return (((this.major * 31) + this.minor) * 31) + this.patch;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor.
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeInt(this.patch);
    }

    @Override 
    public int compareTo(Object obj) {
        SemanticVersion semanticVersion = (SemanticVersion) obj;
        // The sign comes from subtraction, checking major, then minor, then patch. For example,
        // 1.2.3 against 1.3.0 yields 2-3 = -1.
        int i = this.major - semanticVersion.major;
        if (i == 0) {
            i = this.minor - semanticVersion.minor;
            if (i == 0) {
                return this.patch - semanticVersion.patch;
            }
        }
        return i;
    }

    @Override
    public Bundle toBundle() {
        // Zero parts are left out, so a reader must treat absent keys as 0; for example, 1.0.0
        // stores only majorKey.
        Bundle bundle = new Bundle();
        int i = this.major;
        if (i != 0) {
            bundle.putInt(majorKey, i);
        }
        int i2 = this.minor;
        if (i2 != 0) {
            bundle.putInt(minorKey, i2);
        }
        int i3 = this.patch;
        if (i3 != 0) {
            bundle.putInt(patchKey, i3);
        }
        return bundle;
    }

    public SemanticVersion(int i, int i2, int i3) {
        this.major = i;
        this.minor = i2;
        this.patch = i3;
    }

    public SemanticVersion(Parcel parcel) {
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.patch = parcel.readInt();
    }
}
