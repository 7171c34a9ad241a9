/*
 * Holds an even-length array of byte arrays, read as pairs, and checks their shape when
 * constructed. equals and hashCode compare the rows by content. writeToParcel writes the row count
 * and then each row as field 1, which ByteMatrixCreator reads back and passes to this same
 * constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.q1_2;

import java.util.Arrays;

import jc.Preconditions;
import kc.AutoSafeParcelable;

public final class ByteMatrix extends AutoSafeParcelable {
    public static final Parcelable.Creator<ByteMatrix> CREATOR = new ByteMatrixCreator();
    public final byte[][] rows;

    public ByteMatrix(byte[][] rows) {
        boolean valid = rows != null;
        Preconditions.checkArgument(valid);
        // Entries come in pairs; the second entry of each pair must be 32 or 64 bytes long.
        valid = (rows.length & 1) == 0;
        Preconditions.checkArgument(valid);
        for (int i = 0; i < rows.length; i += 2) {
            // The first entry of the first pair may be null, but every later first entry must be
            // present.
            boolean present = i == 0 || rows[i] != null;
            Preconditions.checkArgument(present);
            present = rows[i + 1] != null;
            Preconditions.checkArgument(present);
            valid = rows[i + 1].length == 32 || rows[i + 1].length == 64;
            Preconditions.checkArgument(valid);
        }
        this.rows = rows;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ByteMatrix)) {
            return false;
        }
        return Arrays.deepEquals(this.rows, ((ByteMatrix) object).rows);
    }

    @Override
    public final int hashCode() {
        // XORs the per-row content hashes, so rows with equal contents give equal hashes, as
        // deepEquals requires. Two identical rows cancel out: {r, r} hashes to 0.
        int hash = 0;
        for (byte[] row : this.rows) {
            hash ^= Arrays.hashCode(row);
        }
        return hash;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int p0 = q1_2.G(dest, 20293);
        if (this.rows != null) {
            int p1 = q1_2.G(dest, 1);
            int count = this.rows.length;
            // The count goes first so the reader knows how many byte arrays follow.
            dest.writeInt(count);
            for (int i = 0; i < count; i++) {
                dest.writeByteArray(this.rows[i]);
            }
            q1_2.I(dest, p1);
        }
        q1_2.I(dest, p0);
    }
}
