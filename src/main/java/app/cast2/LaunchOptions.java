/*
 * Holds launch settings as a parcelable value: whether to relaunch if already running, a language
 * tag, a receiver compatibility flag and optional credentials. The no-argument constructor uses
 * false for both flags, null credentials and a language tag built from the default locale.
 * Equality and hash code cover all four fields, while toString leaves the credentials out.
 * writeToParcel numbers the fields 2 to 5.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.Locale;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LaunchOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new LaunchOptionsCreator();
    public final boolean relaunchIfRunning;
    public final String language;
    public final boolean androidReceiverCompatible;
    public final AppIdentity credentials;

    public LaunchOptions() {
        this(false, defaultLanguage(), false, null);
    }

    /**
     * Joins language, country and variant with hyphens, dropping empty parts; for example language
     * en with country US gives en-US, and a locale with only a language gives just that code.
     */
    private static String defaultLanguage() {
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder(20);
        sb.append(locale.getLanguage());
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            sb.append('-');
            sb.append(country);
        }
        String variant = locale.getVariant();
        if (!TextUtils.isEmpty(variant)) {
            sb.append('-');
            sb.append(variant);
        }
        return sb.toString();
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LaunchOptions)) {
            return false;
        }
        LaunchOptions other = (LaunchOptions) obj;
        // java.util.Objects.equals treats two null languages or two null credentials as equal;
        // non-null credentials compare through AppIdentity.equals, that is by app id and session
        // id.
        return this.relaunchIfRunning == other.relaunchIfRunning && java.util.Objects.equals(this.language, other.language) && this.androidReceiverCompatible == other.androidReceiverCompatible && java.util.Objects.equals(this.credentials, other.credentials);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.relaunchIfRunning), this.language, Boolean.valueOf(this.androidReceiverCompatible), this.credentials});
    }

    public final String toString() {
        // Credentials are not included in the text.
        return String.format("LaunchOptions(relaunchIfRunning=%b, language=%s, androidReceiverCompatible: %b)", Boolean.valueOf(this.relaunchIfRunning), this.language, Boolean.valueOf(this.androidReceiverCompatible));
    }


    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 2, this.relaunchIfRunning);
        SafeParcelWriter.writeString(parcel, 3, this.language, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.androidReceiverCompatible);
        // Credentials are written as a nested parcelable using the caller's flags; false means a
        // null value is omitted rather than written as a null field.
        SafeParcelWriter.writeParcelable(parcel, 5, this.credentials, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }


    public LaunchOptions(boolean z, String str, boolean z2, AppIdentity appIdentity) {
        this.relaunchIfRunning = z;
        this.language = str;
        this.androidReceiverCompatible = z2;
        this.credentials = appIdentity;
    }
}
