/*
 * Reads a ProtocolVersion from a parcel, taking fields 2, 3 and 4 as the major, minor and patch
 * ints. Any field that is absent stays 0 and unknown ids are skipped, so a parcel holding only
 * field 2 with 1 and field 3 with 4 gives version 1, 4, 0.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

public final class VersionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readHeader(parcel);
        int major = 0;
        int minor = 0;
        int patch = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    major = ParcelUtils.readInt(parcel, header);
                    break;
                case 3:
                    minor = ParcelUtils.readInt(parcel, header);
                    break;
                case 4:
                    patch = ParcelUtils.readInt(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkEnd(parcel, end);
        return new ProtocolVersion(major, minor, patch);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProtocolVersion[i];
    }
}
