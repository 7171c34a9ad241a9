/*
 * Rebuilds a RequestOptions from fields 2 to 12, read up to the bound returned by readHeader.
 * Nested objects are read through each type's CREATOR and the two lists as typed lists. Score and
 * count are read as boxed values that stay null when absent, and unmatched numbers are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kc.ParcelUtils;

public final class ResponseCreator implements Parcelable.Creator<RequestOptions> {
    @Override
    public final RequestOptions createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        Header a0 = null;
        Payload a1 = null;
        byte[] a2 = null;
        ArrayList a3 = null;
        Double a4 = null;
        ArrayList a5 = null;
        Extension a6 = null;
        Integer a7 = null;
        Attachment a8 = null;
        String a9 = null;
        Extra a10 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 2:
                    a0 = ParcelUtils.readParcelable(parcel, v, Header.CREATOR);
                    break;
                case 3:
                    a1 = ParcelUtils.readParcelable(parcel, v, Payload.CREATOR);
                    break;
                case 4:
                    a2 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 5:
                    // Field 5 becomes the entries list of Descriptor objects and field 7 the
                    // extras list of TransportEntry objects, matching the constructor's argument
                    // order.
                    a3 = ParcelUtils.readTypedList(parcel, v, Descriptor.CREATOR);
                    break;
                case 6:
                    a4 = ParcelUtils.readDouble(parcel, v);
                    break;
                case 7:
                    a5 = ParcelUtils.readTypedList(parcel, v, TransportEntry.CREATOR);
                    break;
                case 8:
                    a6 = ParcelUtils.readParcelable(parcel, v, Extension.CREATOR);
                    break;
                case 9:
                    a7 = ParcelUtils.readInteger(parcel, v);
                    break;
                case 10:
                    a8 = ParcelUtils.readParcelable(parcel, v, Attachment.CREATOR);
                    break;
                case 11:
                    // The kind arrives as a plain string. It is matched to a TransportKind only in
                    // the constructor, where an unknown value leads to IllegalArgumentException.
                    a9 = ParcelUtils.readString(parcel, v);
                    break;
                case 12:
                    a10 = ParcelUtils.readParcelable(parcel, v, Extra.CREATOR);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        // If any of fields 2 to 5 is missing, its value reaches the constructor as null and meets
        // the constructor's checkNotNull checks.
        return new RequestOptions(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    @Override
    public final RequestOptions[] newArray(int size) {
        return new RequestOptions[size];
    }
}
