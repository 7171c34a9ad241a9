package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteMatrixCreator implements Parcelable.Creator<ByteMatrix> {

    @Override
    public final ByteMatrix createFromParcel(Parcel in) {
        byte[][] a0 = null;
        int b = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < b) {
            int v = in.readInt();
            switch ((char) v) {
                case 1:
                    // A zero-size field leaves a0 null, as an absent one does, and the ByteMatrix
                    // constructor rejects null. An entry written as a null array comes back null,
                    // which the constructor allows only at index 0.
                    a0 = SafeParcelReader.createByteArrayArray(in, v);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, v);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, b);
        return new ByteMatrix(a0);
    }

    @Override
    public final ByteMatrix[] newArray(int size) {
        return new ByteMatrix[size];
    }
}
