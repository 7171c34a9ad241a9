/*
 * Reads a Message2 from a parcel: field 2 is a nested PageInfoApi, field 3 a JSON string, and
 * other fields are skipped. The JSON text is parsed only after the whole object has been read. A
 * missing or malformed string yields a null JSON object instead of an error.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import cast.StringUtil;
import java.util.regex.Pattern;
import safeparcel.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readHeader(parcel);
        JSONObject json = null;
        PageInfoApi pageInfoApi = null;
        String jsonString = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    // Decoded through PageInfoApi.CREATOR; an absent field leaves it null.
                    pageInfoApi = ParcelUtils.readParcelable(parcel, header, PageInfoApi.CREATOR);
                    break;
                case 3:
                    jsonString = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkEnd(parcel, end);
        Object creator = Message2.CREATOR;
        Pattern pattern = StringUtil.pattern;
        if (jsonString != null) {
            try {
                // A JSONException here is swallowed, so json keeps its null value and Message2 is
                // still built.
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                // malformed data leaves the JSON object unset
            }
        }
        return new Message2(pageInfoApi, json);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Message2[i];
    }
}
