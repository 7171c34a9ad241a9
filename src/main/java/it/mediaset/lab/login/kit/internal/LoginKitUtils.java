/*
 * Builds the context map sent with identity-service requests, reads JSON context back out of
 * request params, and wraps Gigya callbacks and OkHttp calls in RxJava types. addContextMap zips
 * four sources (app label, device id, current token data, upper-cased country) into one map
 * through populateContextMap and merges it into the caller's params. The extract methods do the
 * reverse: they parse a JSON string under the same key, and jsonObjectUnescaped expands
 * string-encoded nested JSON. parseUserWithGSAccount turns an account response into the SDK user,
 * signature and id token, using getProfilingConsent and getIdTokenExpiration. The remaining
 * helpers adapt callbacks and HTTP calls to emitters, build ApiError values from failed responses,
 * show a debug dialog and serialize models.
 */
package it.mediaset.lab.login.kit.internal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.mediaset.lab.login.kit.CompleteEvent;
import it.mediaset.lab.login.kit.model.GigyaUser;
import it.mediaset.lab.login.kit.model.PendingRegistrationCache;
import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;
import it.mediaset.lab.sdk.ApiError;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.UserSignature;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.tg5.android.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds only static helpers and key constants, so it keeps no state between calls.
 */
public class LoginKitUtils {
    private static final String TAG = "RTILabLoginKitLoginKitUtils";

    /**
     * Key read from and written to the request params; the prefixed key is written only by the SSO
     * variant.
     */
    private static final String CONTEXT = "context";
    private static final String RTI_PREFIXED_CONTEXT = "rp_context";
    private static final String KEY_SKIP_MDP = "skipMDP";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SIGNATURE_ID = "sid";
    private static final String KEY_CA_TOKEN = "caToken";
    private static final String KEY_ADMIN_BE_TOKEN = "adminBeToken";
    private static final String KEY_BE_TOKEN = "beToken";
    private static final String KEY_BE_TOKEN_DURATION = "beTokenDuration";

    /**
     * Non-SSO variant: the merged context also carries the token fields when token data is
     * present.
     */
    public static Single<Map<String, Object>> addContextMap(Gson gson, Context appContext, @NonNull Map<String, Object> requestParams) {
        return addContextMap(gson, appContext, requestParams, false);
    }

    /**
     * SSO variant: writes under the prefixed key, and populateContextMap leaves out every token
     * field.
     */
    public static Single<Map<String, Object>> addContextMapForSSO(Gson gson, final Context appContext, Map<String, Object> requestParams) {
        return addContextMap(gson, appContext, requestParams, true);
    }

    /**
     * The returned Single mutates the caller's requestParams and emits that same instance, not a
     * copy.
     */
    private static Single<Map<String, Object>> addContextMap(final Gson gson, final Context appContext, @NonNull final Map<String, Object> requestParams, final boolean addRpPrefix) {
        Single<String> source1 = Single.fromCallable(() -> SdkConstants.getAppLabel(appContext));
        // Device id lookup is moved to the io scheduler; the other sources run where the zip
        // subscribes them.
        Single<String> source2 = RtiLabSdk.getRTILabContext().deviceId().subscribeOn(Schedulers.io());
        // Only the first token state is used; if there is none or it errors, EMPTY is emitted so
        // the zip still completes.
        Single<AuthResponse<TokenData>> source3 = RtiLabSdk.getAppState().tokenStates().firstOrError()
                .map(LoginKitUtils::optionalTokenData)
                .onErrorReturnItem(AuthResponse.EMPTY);
        // Maps the optional location to its country, keeps the first value and upper-cases it; any
        // error in this chain yields an empty string, which populateContextMap then leaves out.
        Single<String> source4 = RtiLabSdk.getAppState().locationSubject
                .map(location -> AuthResponse.ofNullable(location.isPresent() ? location.get().country() : null))
                .distinctUntilChanged().firstOrError()
                .map(AuthResponse::get)
                .map(country -> country.toUpperCase(Locale.ROOT))
                .onErrorReturnItem("");
        // zip waits for all four sources, and the merge below runs on the Android main thread.
        return Single.zip(source1, source2, source3, source4, (appName, deviceId, responseData, countryCode) -> populateContextMap(gson, appName, deviceId, responseData, countryCode, addRpPrefix))
                .observeOn(AndroidSchedulers.mainThread())
                .map(c -> {
                    // The caller's existing context is always read from the plain key, even in SSO
                    // mode. Generated entries are put after it, so they overwrite same-named keys:
                    // caller {"deviceId":"x","foo":1} keeps foo but gets the generated deviceId.
                    Map<String, Object> context = (Map<String, Object>) requestParams.get(CONTEXT);
                    HashMap<String, Object> result = new HashMap<>();
                    if (context != null && !context.isEmpty()) {
                        result.putAll(context);
                    }
                    result.putAll(c);
                    // In SSO mode the plain context entry is left as it was and the merged map
                    // goes under the prefixed key.
                    requestParams.put(addRpPrefix ? RTI_PREFIXED_CONTEXT : CONTEXT, result);
                    return requestParams;
                });
    }

    /**
     * skipMDP is always false. persona and personas are stored as JSON strings rather than
     * objects, which is the form jsonObjectUnescaped later expands.
     */
    private static Map<String, Object> populateContextMap(Gson gson, String appName, String deviceId, AuthResponse<TokenData> responseData, String countryCode, boolean addRpPrefix) {
        Map<String, Object> context = new HashMap<>();
        context.put("appName", appName);
        context.put(KEY_SKIP_MDP, false);
        context.put(KEY_DEVICE_ID, deviceId);
        if (responseData.isPresent() && !addRpPrefix) {
            TokenData tokenData = responseData.get();
            context.put(KEY_SIGNATURE_ID, tokenData.sid());
            context.put(KEY_CA_TOKEN, tokenData.caToken());
            context.put(KEY_ADMIN_BE_TOKEN, tokenData.adminBeToken());
            context.put(KEY_BE_TOKEN, tokenData.beToken());
            context.put(KEY_BE_TOKEN_DURATION, tokenData.beTokenDuration());
            context.put("personaId", tokenData.personaId());
            context.put("persona", gson.toJson(tokenData.persona()));
            context.put("personas", gson.toJson(tokenData.personas()));
        }
        // An empty country, including the fallback from the location chain, adds no country key at
        // all.
        if (!TextUtils.isEmpty(countryCode)) {
            context.put("country", countryCode);
        }
        return context;
    }

    /**
     * Returns the raw value under the context key cast to String; null when params are null or the
     * key is absent.
     */
    private static String extractContextMap(final Map<String, ?> requestParams) {
        if (requestParams != null && requestParams.containsKey(CONTEXT)) {
            return (String) requestParams.get(CONTEXT);
        }
        return null;
    }

    /**
     * Returns null on a missing or empty context and on any parse failure. String values holding
     * JSON are expanded before mapping, so persona fields stored as strings can bind to objects.
     */
    public static TokenData extractTokenData(@NonNull Gson gson, @NonNull final Map<String, ?> requestParams) {
        String ctx = extractContextMap(requestParams);
        if (TextUtils.isEmpty(ctx)) return null;
        try {
            return gson.fromJson(jsonObjectUnescaped(gson, ctx), TokenData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the state's token data, giving an empty response when it is null.
     */
    public static AuthResponse<TokenData> optionalTokenData(TokenState tokenState) {
        return AuthResponse.ofNullable(tokenState.tokenData());
    }

    /**
     * The context is first parsed into generic maps and lists; the value under key is then
     * re-serialized and parsed again so it binds to the requested type. Returns null when the
     * context is empty, the key is absent or anything throws.
     */
    @SuppressWarnings("ConstantConditions")
    private static <T> T extractDataContextByKey(
            @NonNull final Gson gson, @NonNull final String key, Type type, @NonNull final Map<String, ?> requestParams) {
        try {
            final String json = extractContextMap(requestParams);
            if (TextUtils.isEmpty(json)) return null;
            final Map<String, ?> map = gson.fromJson(json, new TypeToken<Map<String, ?>>() {
            }.getType());
            if (map != null && map.containsKey(key)) {
                return gson.fromJson(gson.toJson(map.get(key)), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the "completeEvent" entry as a list of CompleteEvent, or null under the same
     * conditions as extractDataContextByKey.
     */
    public static List<CompleteEvent> extractCompleteEvents(@NonNull final Gson gson, @NonNull final Map<String, ?> requestParams) {
        return extractDataContextByKey(gson, "completeEvent", new TypeToken<List<CompleteEvent>>() {
        }.getType(), requestParams);
    }

    /**
     * Deferred: each subscription sends a new request through emitGSRequest.
     */
    public static Single<GigyaApiResponse> sendGSRequest(final Gigya gigya, final String methodPath, final Map<String, Object> params) {
        return Single.create(emitter -> emitGSRequest(gigya, methodPath, params, emitter));
    }

    /**
     * Each subscription creates and enqueues a new HTTP call.
     */
    public static Single<SessionInfo> getNewGigyaSession(Gson gson, OkHttpClient gigyaClient, Request request) {
        return Single.create(emitter -> subscribeNewGigyaSession(gigyaClient, request, gson, emitter));
    }

    @Nullable
    public static RTILabUserWithInfo parseUserWithGSAccount(GigyaApiResponse gsResponse) {
        // The raw map is used for preferences and data, read as nested maps; the typed account
        // supplies the other fields.
        Map<String, Object> map = gsResponse.asMap();
        GigyaUser gsAccount = gsResponse.parseTo(GigyaUser.class);
        String birthday = null, city = null, hometown = null, email = null, username = null, firstName = null, lastName = null, gender = null, province = null;
        Integer age = null;
        boolean profilingGranted;
        if (gsAccount.getProfile() != null) {
            // A birth date is built only when day, month and year all differ from -1, formatted
            // day-month-year with padding: 5, 3, 1990 gives "05-03-1990".
            if (gsAccount.getProfile().getBirthDay() != -1 && gsAccount.getProfile().getBirthMonth() != -1 && gsAccount.getProfile().getBirthYear() != -1) {
                birthday = String.format(Locale.getDefault(), "%02d-%02d-%04d", gsAccount.getProfile().getBirthDay(), gsAccount.getProfile().getBirthMonth(), gsAccount.getProfile().getBirthYear());
            }
            age = gsAccount.getProfile().getAge();
            city = gsAccount.getProfile().getCity();
            hometown = gsAccount.getProfile().getHometown();
            email = gsAccount.getProfile().getEmail();
            username = gsAccount.getProfile().getUsername();
            firstName = gsAccount.getProfile().getFirstName();
            lastName = gsAccount.getProfile().getLastName();
            gender = gsAccount.getProfile().getGender();
        }
        if (gsAccount.getData() != null) {
            province = gsAccount.getData().getProvincia();
        }
        // Falls back to the username in the login IDs only when the profile gave none.
        if (username == null && gsAccount.getLoginIDs() != null) {
            username = gsAccount.getLoginIDs().getUsername();
        }
        // reliable is always false for users built here.
        RTILabUser.RTILabUserBuilder userBuilder = RTILabUser.builder()
                .uid(gsAccount.getUID())
                .cityOfResidence(city)
                .cityOfBirth(hometown)
                .email(email)
                .username(username)
                .loginProvider(gsAccount.getLoginProvider())
                .verified(gsAccount.isVerified())
                .active(gsAccount.isActive())
                .reliable(false)
                .registered(gsAccount.isRegistered())
                .firstName(firstName)
                .lastName(lastName)
                .birthday(birthday)
                .age(age)
                .gender(gender)
                .province(province);
        if (map != null) {
            Map<String, Object> preferences;
            // A null preferences map gives profilingGranted false and is set on the builder as-is.
            profilingGranted = getProfilingConsent(preferences = (Map<String, Object>) map.get("preferences"));
            userBuilder.preferences(preferences).profilingGranted(profilingGranted);
            String airshipUid = null, mdsppid = null;
            Map<String, Object> data;
            if (map.containsKey("data") && (data = (Map<String, Object>) map.get("data")) != null) {
                userBuilder.data(data);
                if (data.containsKey("scopedUIDs")) {
                    Map<String, Object> scopedUIDs = (Map<String, Object>) data.get("scopedUIDs");
                    if (scopedUIDs != null) {
                        if (scopedUIDs.containsKey("airship")) {
                            airshipUid = (String) scopedUIDs.get("airship");
                        }
                        // mdsppid is read only when profiling consent was granted; otherwise it
                        // stays null.
                        if (scopedUIDs.containsKey("mdsppid") && profilingGranted) {
                            mdsppid = (String) scopedUIDs.get("mdsppid");
                        }
                    }
                }
            }
            // Without a scoped UID entry, the id is the SHA-256 hex of the UID plus a fixed
            // suffix, so the same UID always yields the same value. When the raw map is null,
            // neither id is set.
            if (airshipUid == null && gsAccount.getUID() != null) {
                airshipUid = SdkConstants.sha256Hex(gsAccount.getUID() + "pihsri");
            }
            userBuilder.airshipUid(airshipUid).mdsppid(mdsppid);
        }
        UserSignature sign = UserSignature.builder()
                .userUid(gsAccount.getUID())
                .signature(gsAccount.getUIDSignature())
                .signatureTimestamp(String.valueOf(gsAccount.getSignatureTimestamp()))
                .build();
        RTILabIdToken idToken = null;
        if (gsAccount.getIdToken() != null) {
            idToken = RTILabIdToken.builder()
                    .value(gsAccount.getIdToken())
                    .expiration(getIdTokenExpiration(gsAccount.getIdToken()))
                    .build();
        }
        // accountInfoTtl and lastRefreshTimeUserSession both get the current time in milliseconds.
        return RTILabUserWithInfo.builder()
                .user(userBuilder.build())
                .signature(sign)
                .accountInfoTtl(System.currentTimeMillis())
                .idToken(idToken)
                .lastRefreshTimeUserSession(System.currentTimeMillis())
                .build();
    }

    /**
     * Checks three sources in order and stops at the first grant: the brand entry under
     * "profiling", then the two standalone profiling keys. Returns false when preferences are null
     * or none grant.
     */
    private static boolean getProfilingConsent(@Nullable Map<String, Object> preferences) {
        boolean profilingGranted = false;
        if (preferences != null) {
            if (preferences.get("profiling") != null) {
                Map<String, ?> withBrand = (Map<String, ?>) preferences.get("profiling");
                if (withBrand != null && withBrand.get("mediaset") != null) {
                    profilingGranted = extractConsentGranted((Map<String, Object>) withBrand.get("mediaset"));
                }
            }
            if (!profilingGranted && preferences.get("profiling_radiomediaset") != null) {
                profilingGranted = extractConsentGranted((Map<String, Object>) preferences.get("profiling_radiomediaset"));
            }
            if (!profilingGranted && preferences.get("profiling_fascino") != null) {
                profilingGranted = extractConsentGranted((Map<String, Object>) preferences.get("profiling_fascino"));
            }
        }
        return profilingGranted;
    }

    /**
     * Reads the "exp" claim of a JWT payload (seconds) and returns milliseconds: exp 1000 gives
     * 1000000. Returns 0 when there are fewer than two segments, no exp, or decoding or parsing
     * fails.
     */
    public static long getIdTokenExpiration(String idToken) {
        try {
            final String[] jwtParts = idToken.split("\\.");
            if (jwtParts.length < 2) {
                return 0L;
            }
            // JWT segments use the URL-safe Base64 alphabet, hence the URL_SAFE flag.
            final byte[] decodedPayload = Base64.decode(jwtParts[1], Base64.URL_SAFE);
            final JsonObject payloadJson = JsonParser.parseString(new String(decodedPayload, StandardCharsets.UTF_8)).getAsJsonObject();
            final JsonElement expField = payloadJson.get("exp");

            if (expField != null) {
                return expField.getAsLong() * 1000L;
            }
        } catch (UnsupportedOperationException | IllegalArgumentException | JsonParseException | IllegalStateException | ClassCastException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Only a Boolean value counts; a string such as "true" or a missing key gives false.
     */
    private static boolean extractConsentGranted(Map<String, Object> consent) {
        if (consent != null && consent.get("isConsentGranted") instanceof Boolean) {
            return ConsentUtils.isTrue((Boolean) consent.get("isConsentGranted"));
        } else {
            return false;
        }
    }

    /**
     * Reads the current activity from the lifecycle tracker at subscription time; if fromCallable
     * returns null, the Completable fails instead of showing a dialog.
     */
    public static Completable showDebugDialog(Context appContext, String userUid, String sessionToken) {

        RxAllActivityLifecycle lifecycle = RxAllActivityLifecycle.getInstance();
        return Single.fromCallable(() -> lifecycle.currentActivity.get())
                .flatMapCompletable(activity -> debugDialogCompletable(appContext, userUid, sessionToken, activity));
    }

    /**
     * The debug dialog on the given activity, completing when it is cancelled or confirmed.
     */
    public static Completable debugDialogCompletable(Context appContext, String userUid, String sessionToken, Activity activity) {
        return Completable.create(emitter -> {
                    // The format string receives the user UID first and the session token second.
                    String message = String.format(appContext.getString(R.string.gigya_dialog_debug_message), userUid, sessionToken);
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle(appContext.getString(R.string.gigya_dialog_debug_title))
                            .setMessage(message)
                            .setCancelable(true)
                            .setOnCancelListener(dialog -> emitter.onComplete())
                            .setPositiveButton("OK", (dialog, which) -> {
                                // Completes before cancelling; cancelling fires the cancel
                                // listener, whose second onComplete the emitter ignores once it
                                // has terminated.
                                emitter.onComplete();
                                dialog.cancel();
                            })
                            .create();
                    // The positive button exists only after the dialog is created, so its colour
                    // is set when the dialog is shown.
                    alert.setOnShowListener(dialog -> {
                        Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        button.setTextColor(Color.RED);
                    });
                    alert.show();
                });
    }

    /**
     * Adapts the callback API to a SingleEmitter; a null error is replaced by a general error so
     * the exception always carries one.
     */
    private static void emitGSRequest(Gigya gigya, String method, Map<String, Object> params, SingleEmitter<GigyaApiResponse> emitter) {
        gigya.send(method, params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError gigyaError) {
                emitter.onError(GSRequestException.create(gigyaError == null ? GigyaError.generalError() : gigyaError, method));
            }

            @Override
            public void onSuccess(GigyaApiResponse gigyaApiResponse) {
                // A success callback with a non-zero error code is reported as an error.
                if (gigyaApiResponse.getErrorCode() != 0) {
                    emitter.onError(GSRequestException.create(gigyaApiResponse));
                }
                emitter.onSuccess(gigyaApiResponse);
            }
        });
    }

    /**
     * Disposing the subscription cancels the HTTP call. Results are emitted on OkHttp's callback
     * thread.
     */
    static void subscribeNewGigyaSession(OkHttpClient gigyaClient, Request request, Gson gson, SingleEmitter<SessionInfo> emitter) {
        Call call = gigyaClient.newCall(request);
        emitter.setCancellable(call::cancel);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are turned into an ApiError built from the body.
                if (!response.isSuccessful()) {
                    emitter.onError(parseErrorNotifyLogin(gson, response));
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The body must hold sessionInfo with sessionToken, sessionSecret and
                        // expires_in. If a field is missing or empty, the error is passed to the
                        // emitter.
                        try {
                            JsonObject json = gson.fromJson(body.charStream(), JsonObject.class);
                            JsonObject json2 = json.get("sessionInfo").getAsJsonObject();
                            String token = json2.get("sessionToken").getAsString();
                            String secret = json2.get("sessionSecret").getAsString();
                            long ttl = json2.get("expires_in").getAsLong();
                            if (!TextUtils.isEmpty(token)
                                    && !TextUtils.isEmpty(secret)) {
                                SessionInfo newGigyaSession = new SessionInfo(token, secret, ttl);
                                emitter.onSuccess(newGigyaSession);
                            } else {
                                emitter.onError(new ApiError(null, response.message(), response.code(), ""));
                            }
                        } catch (RuntimeException e) {
                            // Absent members make the chained getters throw NullPointerException,
                            // and Gson parse failures are runtime exceptions too, so all of them
                            // reach the emitter here.
                            emitter.onError(e);
                        }
                    } else {
                        emitter.onError(new ApiError(null, response.message(), response.code(), ""));
                    }
                }
            }
        });
    }

    /**
     * Reads the whole body, which consumes it. When the body parses as JSON, it uses the primitive
     * "errorCode" and "errorMessage" values, giving empty strings when they are absent or not
     * primitives. Otherwise it falls back to the HTTP status message with a null code.
     */
    public static ApiError parseErrorNotifyLogin(Gson gson, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        final int statusCode = response.code();
        if (responseBody != null) {
            final String bodyRaw = responseBody.string();
            JsonObject responseJson = null;
            try {
                responseJson = gson.fromJson(bodyRaw, JsonObject.class);
            } catch (JsonParseException | ClassCastException e) {
                e.printStackTrace();
            }
            if (responseJson == null) {
                // An empty or unparseable body leaves responseJson null, so the status message is
                // used.
                return new ApiError(null, response.message(), statusCode, "");
            }
            final JsonElement errorCodeElement = responseJson.get("errorCode");
            final JsonElement eventTimeElement = responseJson.get("errorMessage");

            final String eventTime = (eventTimeElement != null && eventTimeElement instanceof JsonPrimitive) ? eventTimeElement.getAsString() : "";
            final String errorCode = (errorCodeElement != null && errorCodeElement instanceof JsonPrimitive) ? errorCodeElement.getAsString() : "";
            return new ApiError(errorCode, eventTime, statusCode, "");
        } else {
            return new ApiError(null, response.message(), statusCode, "");
        }
    }

    /**
     * The cache must serialize to a JSON object; anything else, such as a null cache, makes
     * getAsJsonObject throw.
     */
    public static String generatePendingRegistrationCache(Gson gson, PendingRegistrationCache pendingRegistrationCache) {
        JsonElement yourClassJson = gson.toJsonTree(pendingRegistrationCache);
        return gson.toJson(yourClassJson.getAsJsonObject());
    }

    /**
     * Returns null instead of throwing when Gson raises IllegalStateException.
     */
    public static String generateUserWithInfoJson(Gson gson, RTILabUserWithInfo info) {
        try {
            return gson.toJson(info);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For each top-level string value that parses as JSON, replaces it with the parsed element:
     * {"persona":"{\"id\":1}"} becomes {"persona":{"id":1}}. Values that fail to parse keep their
     * string form. Nested levels are not visited.
     */
    private static String jsonObjectUnescaped(Gson gson, String input) {
        final JsonObject container = JsonParser.parseString(input).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : container.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                try {
                    container.add(entry.getKey(), gson.fromJson(entry.getValue().getAsJsonPrimitive().getAsString(), JsonElement.class));
                } catch (Exception ignored) {
                }
            }
        }

        return gson.toJson(container);
    }
}
