/*
 * Holds the options of a request: a required header, payload, data and entries list, plus optional
 * score, extras, extension, count, attachment, transport kind and extra. The constructor checks
 * the required values and turns the kind string into a TransportKind. equals treats both lists as
 * unordered collections. writeToParcel writes fields 2 to 12, the numbers ResponseCreator reads
 * before calling the constructor again.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.q1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jc.Equality;
import jc.Preconditions;

public final class RequestOptions extends BaseRequest {
    public static final Parcelable.Creator<RequestOptions> CREATOR = new ResponseCreator();
    public final Header header;
    public final Payload payloadValue;
    public final byte[] data;
    public final List entries;
    public final Double score;
    public final List extras;
    public final Extension extension;
    public final Integer count;
    public final Attachment attachment;
    public final TransportKind kind;
    public final Extra extra;

    /**
     * Mutable holder with public fields for header, payload, data, entries and extension. It
     * declares no methods.
     */
    public static final class RequestBuilder {
        public Header header;
        public Payload payload;
        public byte[] data;
        public List entries;
        public Extension extension;
    }

    public RequestOptions(Header header, Payload payloadValue, byte[] data, List list, Double score, ArrayList extras, Extension extension, Integer count, Attachment attachment, String kindValue, Extra extra) {
        // header, payloadValue, data and list go through checkNotNull, while score through extra
        // are stored as given and may be null.
        Preconditions.checkNotNull(header);
        this.header = header;
        Preconditions.checkNotNull(payloadValue);
        this.payloadValue = payloadValue;
        Preconditions.checkNotNull(data);
        this.data = data;
        Preconditions.checkNotNull(list);
        this.entries = (List) list;
        this.score = score;
        this.extras = extras;
        this.extension = extension;
        this.count = count;
        this.attachment = attachment;
        if (kindValue != null) {
            try {
                TransportKind found = null;
                // Runs a linear search over all constants for the one whose value string equals
                // kindValue. String.equals makes the match case-sensitive.
                for (TransportKind transportKind : TransportKind.values()) {
                    if (kindValue.equals(transportKind.value)) {
                        found = transportKind;
                        break;
                    }
                }
                if (found == null) {
                    throw new TransportKind.UnknownKindException(kindValue);
                }
                this.kind = found;
            } catch (TransportKind.UnknownKindException e) {
                // An unknown kind string surfaces as IllegalArgumentException wrapping
                // UnknownKindException.
                throw new IllegalArgumentException(e);
            }
        } else {
            this.kind = null;
        }
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RequestOptions)) {
            return false;
        }
        RequestOptions requestOptions = (RequestOptions) obj;
        // The lists are compared by mutual containsAll, so order and repeats are ignored: entries
        // [a, a, b] equals [b, a]. Extras match when both are null or both hold the same elements
        // in this sense.
        return Equality.equal(this.header, requestOptions.header) && Equality.equal(this.payloadValue, requestOptions.payloadValue) && Arrays.equals(this.data, requestOptions.data) && Equality.equal(this.score, requestOptions.score) && this.entries.containsAll(requestOptions.entries) && requestOptions.entries.containsAll(this.entries) && ((this.extras == null && requestOptions.extras == null) || (this.extras != null && requestOptions.extras != null && this.extras.containsAll(requestOptions.extras) && requestOptions.extras.containsAll(this.extras))) && Equality.equal(this.extension, requestOptions.extension) && Equality.equal(this.count, requestOptions.count) && Equality.equal(this.attachment, requestOptions.attachment) && Equality.equal(this.kind, requestOptions.kind) && Equality.equal(this.extra, requestOptions.extra);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.header, this.payloadValue, Integer.valueOf(Arrays.hashCode(this.data)), this.entries, this.score, this.extras, this.extension, this.count, this.attachment, this.kind, this.extra});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int p0 = q1_2.G(dest, 20293);
        q1_2.A(dest, 2, this.header, flags);
        q1_2.A(dest, 3, this.payloadValue, flags);
        q1_2.q(dest, 4, this.data);
        q1_2.F(dest, 5, this.entries);
        q1_2.s(dest, 6, this.score);
        q1_2.F(dest, 7, this.extras);
        q1_2.A(dest, 8, this.extension, flags);
        q1_2.x(dest, 9, this.count);
        q1_2.A(dest, 10, this.attachment, flags);
        // The enum is written as its value string, which the constructor maps back to the same
        // constant when the object is read.
        q1_2.B(dest, 11, this.kind == null ? null : this.kind.value);
        q1_2.A(dest, 12, this.extra, flags);
        q1_2.I(dest, p0);
    }
}
