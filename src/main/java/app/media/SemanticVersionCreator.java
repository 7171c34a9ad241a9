/*
 * Rebuilds a SemanticVersion through its Parcel constructor, which reads the three ints in write
 * order, and allocates typed arrays.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class SemanticVersionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        SemanticVersion obj = new SemanticVersion(parcel);
        return obj;
    }

    @Override
    public final Object[] newArray(int i) {
        return new SemanticVersion[i];
    }
}
