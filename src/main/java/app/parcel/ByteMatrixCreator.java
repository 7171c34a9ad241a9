/*
 * Rebuilds a ByteMatrix from a parcel by scanning fields up to the bound returned by readHeader.
 * Field 1 is decoded as a count followed by that many byte arrays, and any other field number is
 * skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class ByteMatrixCreator implements Parcelable.Creator<ByteMatrix> {

    @Override
    public final ByteMatrix createFromParcel(Parcel in) {
        byte[][] a0 = null;
        int b = ParcelUtils.readHeader(in);
        while (in.dataPosition() < b) {
            int v = in.readInt();
            switch ((char) v) {
                case 1:
                    int size = ParcelUtils.readSize(in, v);
                    int position = in.dataPosition();
                    // An empty field leaves the rows null, and the ByteMatrix constructor then
                    // checks that value.
                    if (size == 0) {
                        a0 = null;
                        break;
                    }
                    int len = in.readInt();
                    a0 = new byte[len][];
                    for (int i = 0; i < len; ++i) {
                        a0[i] = in.createByteArray();
                    }
                    // Jumps to the recorded end of the field, so the next field is read from the
                    // right place even if the rows did not take exactly size bytes.
                    in.setDataPosition(size + position);
                    break;
                default:
                    ParcelUtils.skipUnknownField(in, v);
                    break;
            }
        }
        ParcelUtils.finishHeader(in, b);
        return new ByteMatrix(a0);
    }

    @Override
    public final ByteMatrix[] newArray(int size) {
        return new ByteMatrix[size];
    }
}
