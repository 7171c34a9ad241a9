/*
 * Rebuilds a CredentialResponse by reading fields 1 to 8 up to the bound returned by readHeader.
 * Three fields are read as strings, one as a byte array and four as nested parcelables through
 * their own CREATOR objects. Each value starts as null and keeps that value if its field is
 * absent, and unmatched numbers are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class CredentialResponseCreator implements Parcelable.Creator<CredentialResponse> {
    @Override
    public final CredentialResponse createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        String a0 = null;
        String a1 = null;
        byte[] a2 = null;
        BytesStrings a3 = null;
        FiveBytes a4 = null;
        IntStringInt a5 = null;
        Config a6 = null;
        String a7 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 1:
                    a0 = ParcelUtils.readString(parcel, v);
                    break;
                case 2:
                    a1 = ParcelUtils.readString(parcel, v);
                    break;
                case 3:
                    a2 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 4:
                    a3 = ParcelUtils.readParcelable(parcel, v, BytesStrings.CREATOR);
                    break;
                case 5:
                    a4 = ParcelUtils.readParcelable(parcel, v, FiveBytes.CREATOR);
                    break;
                case 6:
                    a5 = ParcelUtils.readParcelable(parcel, v, IntStringInt.CREATOR);
                    break;
                case 7:
                    a6 = ParcelUtils.readParcelable(parcel, v, Config.CREATOR);
                    break;
                case 8:
                    a7 = ParcelUtils.readString(parcel, v);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        // The collected values go through the constructor, so a parcel carrying none, or more than
        // one, of fields 4, 5 and 6 meets the same one-kind check as direct construction.
        return new CredentialResponse(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public final CredentialResponse[] newArray(int size) {
        return new CredentialResponse[size];
    }
}
