package it.mediaset.lab.sdk.internal;

import androidx.annotation.Nullable;

import java.util.Map;

import io.reactivex.Single;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Null-safe reads of the boxed values that configs and server models carry: a missing value reads
 * as false or zero.
 */
public final class ConsentUtils {

    private ConsentUtils() {
    }

    public static boolean isTrue(@Nullable Boolean value) {
        return value != null && value;
    }

    /**
     * A consent of a user profile: granted only when explicitly true.
     */
    public static boolean isGranted(@Nullable Boolean value) {
        return isTrue(value);
    }

    public static boolean safeBoolean(@Nullable Boolean value) {
        return isTrue(value);
    }

    public static boolean toFlag(@Nullable Boolean value) {
        return isTrue(value);
    }

    public static int toInt(@Nullable Integer value) {
        return value != null ? value : 0;
    }

    public static long toLong(@Nullable Long value) {
        return value != null ? value : 0L;
    }

    public static long safeLong(@Nullable Long value) {
        return toLong(value);
    }

    public static Long safeBoxedLong(@Nullable Long value) {
        return toLong(value);
    }

    /**
     * @param expiresAt a token's expiry, as stored by the login parsers: the wall-clock time in
     *                  milliseconds at which it ends (now plus the server's duration)
     * @return the expiry in milliseconds, 0 when unknown (an unknown expiry counts as past)
     */
    public static long toExpiryMillis(@Nullable Long expiresAt) {
        return toLong(expiresAt);
    }

    /**
     * Adds every entry of both maps (either may be null) to the URL as a query parameter.
     */
    public static HttpUrl buildUrl(HttpUrl.Builder urlBuilder, @Nullable Map<String, String> first,
                                   @Nullable Map<String, String> second) {
        if (first != null) {
            for (Map.Entry<String, String> entry : first.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (second != null) {
            for (Map.Entry<String, String> entry : second.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return urlBuilder.build();
    }

    /**
     * A GET of the URL with both maps (either may be null) as query parameters, authorized with
     * the given back-end token; a malformed URL fails the Single.
     */
    public static Single<Request> buildRequest(String url, String beToken, @Nullable Map<String, String> first,
                                               @Nullable Map<String, String> second) {
        return Single.fromCallable(() -> new Request.Builder()
                .url(buildUrl(HttpUrl.get(url).newBuilder(), first, second))
                .header("Authorization", "Bearer " + beToken)
                .get()
                .build());
    }

    /**
     * A POST of the form fields to the URL; with a back-end token it is authorized under the
     * given scheme ("Bearer" when none is given). A malformed URL fails the Single.
     */
    public static Single<Request> buildFormRequest(String url, @Nullable String beToken, @Nullable String tokenType,
                                                   Map<String, String> form) {
        return Single.fromCallable(() -> {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            Request.Builder request = new Request.Builder().url(HttpUrl.get(url)).post(body.build());
            if (beToken != null) {
                request.header("Authorization", (tokenType == null ? "Bearer" : tokenType) + " " + beToken);
            }
            return request.build();
        });
    }
}
