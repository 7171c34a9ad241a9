/*
 * Rebuilds a ConnectionConfig from a parcel by reading a float at field 2, strings at fields 10
 * and 13 and ints at fields 3 to 9, 11 and 12, then passing all twelve values to the constructor
 * in field order. Fields that are absent keep 0, 0.0 or null, and unknown field ids are skipped,
 * so parcels with extra or missing fields still decode.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readHeader(parcel);
        String field10 = null;
        String field13 = null;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        int field11 = 0;
        int field12 = 0;
        float field2 = 0.0F;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cases written as '\t', '\n', '\f' and '\r' are ids 9, 10, 12 and 13; the char
            // cast keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 2:
                    field2 = ParcelUtils.readFloat(parcel, header);
                    break;
                case 3:
                    field3 = ParcelUtils.readInt(parcel, header);
                    break;
                case 4:
                    field4 = ParcelUtils.readInt(parcel, header);
                    break;
                case 5:
                    field5 = ParcelUtils.readInt(parcel, header);
                    break;
                case 6:
                    field6 = ParcelUtils.readInt(parcel, header);
                    break;
                case 7:
                    field7 = ParcelUtils.readInt(parcel, header);
                    break;
                case 8:
                    field8 = ParcelUtils.readInt(parcel, header);
                    break;
                case '\t':
                    field9 = ParcelUtils.readInt(parcel, header);
                    break;
                case '\n':
                    field10 = ParcelUtils.readString(parcel, header);
                    break;
                case 11:
                    field11 = ParcelUtils.readInt(parcel, header);
                    break;
                case '\f':
                    field12 = ParcelUtils.readInt(parcel, header);
                    break;
                case '\r':
                    field13 = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        // Runs once the loop has consumed everything up to the end position returned by
        // readHeader.
        ParcelUtils.checkEnd(parcel, end);
        // Argument order follows the field ids from 2 to 13, so a new field must be added both
        // here and in the switch.
        return new ConnectionConfig(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionConfig[i];
    }
}
