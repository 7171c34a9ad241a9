// Stand-in for com.google.android.gms.cast.ApplicationMetadata of the Cast framework
// (play-services-cast is not served). Written from its callers: a Parcelable with its CREATOR,
// holding the id and name of the receiver application.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApplicationMetadata implements Parcelable {
    public static final Parcelable.Creator<ApplicationMetadata> CREATOR = new Parcelable.Creator<ApplicationMetadata>() {
        @Override
        public ApplicationMetadata createFromParcel(Parcel in) {
            return new ApplicationMetadata(in.readString(), in.readString());
        }

        @Override
        public ApplicationMetadata[] newArray(int size) {
            return new ApplicationMetadata[size];
        }
    };

    private final String applicationId;
    private final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApplicationMetadata
                && java.util.Objects.equals(applicationId, ((ApplicationMetadata) other).applicationId)
                && java.util.Objects.equals(name, ((ApplicationMetadata) other).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(applicationId, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(applicationId);
        out.writeString(name);
    }
}
