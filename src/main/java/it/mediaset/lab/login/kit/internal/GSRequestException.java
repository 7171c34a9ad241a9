/*
 * Exception for a failed Gigya call, whose three create factories each fill one source and leave
 * the others null: the error alone, the error with the method name, or the response alone. A
 * handler checks which of error() and response() is set; only the second factory sets method().
 */
package it.mediaset.lab.login.kit.internal;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

/**
 * A failed Gigya request: either the error the SDK reported or the response that carried an
 * error code, with the method that was called when known.
 */
public abstract class GSRequestException extends Exception {

    public abstract GigyaApiResponse response();

    public abstract GigyaError error();

    public abstract String method();

    public static GSRequestException create(GigyaError error) {
        return new AutoValue_GSRequestException(null, error, null);
    }

    public static GSRequestException create(GigyaError error, String method) {
        return new AutoValue_GSRequestException(null, error, method);
    }

    public static GSRequestException create(GigyaApiResponse response) {
        return new AutoValue_GSRequestException(response, null, null);
    }

}
