/*
 * Static helpers shared by the kits. They cover language-code normalization delegated to media3,
 * null-to-false and null-to-zero readers under several aliases, OkHttp request builders wrapped in
 * deferred Singles, and a JSON description of player errors. Every alias forwards to one base
 * method (normalize, isTrue or toLong), so changing a base method changes all its aliases. The
 * request builders do no I/O; they only build a Request when subscribed.
 */
package it.mediaset.lab.sdk.internal;

import androidx.annotation.Nullable;

import androidx.media3.common.PlaybackException;

import com.google.gson.JsonObject;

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

    /**
     * A language code in the player's normal form (media3's {@code Util.normalizeLanguageCode}:
     * ISO 639-1 where one exists, lower case), under the three names the kits call it by.
     */
    public static String normalize(@Nullable String language) {
        return androidx.media3.common.util.Util.normalizeLanguageCode(language);
    }

    public static String normalizeLanguage(@Nullable String language) {
        return normalize(language);
    }

    public static String normalizeLanguageCode(@Nullable String language) {
        return normalize(language);
    }

    public static boolean isTrue(@Nullable Boolean value) {
        // Unboxes only after the null check, so null never throws. Both Boolean.FALSE and null
        // give false.
        return value != null && value;
    }

    /**
     * A consent of a user profile: granted only when explicitly true.
     */
    public static boolean isGranted(@Nullable Boolean value) {
        // The same rule as isTrue: a null consent reads as not granted.
        return isTrue(value);
    }

    public static boolean safeBoolean(@Nullable Boolean value) {
        return isTrue(value);
    }

    public static boolean toFlag(@Nullable Boolean value) {
        return isTrue(value);
    }

    public static int toInt(@Nullable Integer value) {
        // Null gives 0; any other value unboxes unchanged.
        return value != null ? value : 0;
    }

    public static long toLong(@Nullable Long value) {
        return value != null ? value : 0L;
    }

    public static long safeLong(@Nullable Long value) {
        return toLong(value);
    }

    public static Long safeBoxedLong(@Nullable Long value) {
        // Returns a boxed Long that is never null: a null input comes back as 0L.
        return toLong(value);
    }

    /**
     * @param expiresAt a token's expiry, as stored by the login parsers: the wall-clock time in
     *                  milliseconds at which it ends (now plus the server's duration)
     * @return the expiry in milliseconds, 0 when unknown (an unknown expiry counts as past)
     */
    public static long toExpiryMillis(@Nullable Long expiresAt) {
        // For example, null gives 0, which is earlier than any current clock value. A caller
        // comparing it with the current time therefore sees an expired token.
        return toLong(expiresAt);
    }

    /**
     * Adds every entry of both maps (either may be null) to the URL as a query parameter.
     */
    public static HttpUrl buildUrl(HttpUrl.Builder urlBuilder, @Nullable Map<String, String> first,
                                   @Nullable Map<String, String> second) {
        // The first map is added, then the second. A key found in both is added twice rather than
        // replaced, because addQueryParameter appends.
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
        // Builds from the caller's own builder, so that builder keeps the added parameters
        // afterwards.
        return urlBuilder.build();
    }

    /**
     * A GET of the URL with both maps (either may be null) as query parameters, authorized with
     * the given back-end token; a malformed URL fails the Single.
     */
    public static Single<Request> buildRequest(String url, String beToken, @Nullable Map<String, String> first,
                                               @Nullable Map<String, String> second) {
        // fromCallable defers all the work to subscription. HttpUrl.get throws
        // IllegalArgumentException on a bad URL, and that becomes the Single's error.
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
        // Runs on subscription. The form map must not be null, because its entries are iterated.
        return Single.fromCallable(() -> {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // A null field value is sent as an empty string, because FormBody.Builder.add does
                // not accept null.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            // The URL gets no query parameters here. POST is set with the form-encoded body.
            Request.Builder request = new Request.Builder().url(HttpUrl.get(url)).post(body.build());
            if (beToken != null) {
                // For example, token "abc" with type "Basic" gives "Basic abc", and with a null
                // type it gives "Bearer abc". With a null token no Authorization header is sent.
                request.header("Authorization", (tokenType == null ? "Bearer" : tokenType) + " " + beToken);
            }
            return request.build();
        });
    }

    /**
     * A player error as the analytics metadata carries it: its name and message, for a playback
     * error also its code and code name, and the message of its own cause.
     */
    public static JsonObject describeError(Throwable error) {
        // The name is added first, so even a null error yields a single name property of
        // "UNKNOWN".
        JsonObject description = new JsonObject();
        description.addProperty("name", ErrorUtils.getName(error));
        if (error == null) {
            return description;
        }
        // Gson stores a null message as a JSON null.
        description.addProperty("message", error.getMessage());
        if (error instanceof PlaybackException) {
            PlaybackException playbackError = (PlaybackException) error;
            // errorCode is media3's int code, and getErrorCodeName gives its constant name.
            description.addProperty("errorCode", playbackError.errorCode);
            description.addProperty("errorCodeName", playbackError.getErrorCodeName());
        }
        // Only the direct cause is described, as "Name: message", for example "IOException:
        // timeout". A cause with no message gives "Name: null", and deeper causes are skipped.
        Throwable cause = error.getCause();
        if (cause != null) {
            description.addProperty("cause", ErrorUtils.getName(cause) + ": " + cause.getMessage());
        }
        return description;
    }
}
