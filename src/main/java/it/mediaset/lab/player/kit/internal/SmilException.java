/*
 * AutoValue value class for a SMIL failure. It keeps the HTTP response and its code plus optional
 * parsed error fields, and is built only through the package-private create factory.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import okhttp3.Response;

@AutoValue
public abstract class SmilException extends Exception {

    @NonNull
    public abstract Response originalResponse();

    public abstract int originalResponseCode();

    @Nullable
    public abstract String errorParserCode();

    @Nullable
    public abstract String title();

    @Nullable
    public abstract String description();

    @Nullable
    public abstract String exception();

    static SmilException create(@NonNull Response originalResponse,
                                int originalResponseCode,
                                @Nullable String errorParserCode,
                                @Nullable String title,
                                @Nullable String description,
                                @Nullable String exception) {

        // AutoValue generates AutoValue_SmilException, which implements the accessors, bases
        // equals and hashCode on all six values, and rejects a null originalResponse with a
        // NullPointerException. Argument order must match the order the accessors are declared in.
        return new AutoValue_SmilException(originalResponse,
                originalResponseCode, errorParserCode,
                title, description, exception);

    }

}
