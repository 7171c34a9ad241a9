/*
 * Caches a segmentation, meaning segmentation info plus an absolute expiry, in a BehaviorSubject.
 * The subject is seeded from the preferences store at construction and refreshed over HTTP when
 * the cache is stale. getSegmentationInfo reuses the subject's value if it is unexpired and no
 * refresh is forced. Otherwise fetch zips the device id and token state from the SDK context and
 * requests the segmentation with sid and beToken. The response is stamped with now plus ttl,
 * persisted, and pushed into the subject. Fetch errors resolve to EMPTY. The public static helpers
 * expose private steps to lambda classes such as SegmentationMapper.
 */
package it.mediaset.lab.login.kit.internal;

import com.google.gson.Gson;

import androidx.core.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import it.mediaset.lab.login.kit.LoginPreferencesSource;
import it.mediaset.lab.login.kit.LoginPreferencesStore;
import it.mediaset.lab.login.kit.model.RTILabSegmentation;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.SegmentationInfo;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SegmentationProvider {

    private static final String TAG = "SegmentationProvider";

    private final OkHttpClient okHttpClient;
    private final String baseUrl;
    private final Gson gson;
    /**
     * Lifetime in milliseconds added to the current time when a segmentation is built, so
     * expirations are absolute epoch millis.
     */
    private final long ttl;
    private final LoginPreferencesSource storage;

    /**
     * Holds the latest segmentation response and replays it to each new subscriber. EMPTY marks a
     * failed read or a failed or token-less fetch.
     */
    private final BehaviorSubject<AuthResponse<RTILabSegmentation>> segmentationSubject;

    public SegmentationProvider(OkHttpClient okHttpClient, String baseUrl, long ttl, LoginPreferencesSource loginPreferencesStore) {
        this.okHttpClient = okHttpClient;
        this.baseUrl = baseUrl;
        this.gson = new Gson();
        this.ttl = ttl;
        this.storage = loginPreferencesStore;
        this.segmentationSubject = BehaviorSubject.create();
        // Loads the stored segmentation on the io scheduler so the constructor never
        // blocks; a read failure pushes EMPTY, so subscribers to the subject always get a first
        // value.
        read()
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyActions.EMPTY, SegmentationProvider::ignoreError);
    }

    private Completable read() {
        // The cast requires storage to be a LoginPreferencesStore. Because it is not deferred, any
        // other source throws synchronously from the constructor.
        LoginPreferencesStore preferencesStore = (LoginPreferencesStore) storage;
        // fromCallable fails if getSegmentation returns null, so a missing stored value also ends
        // in onReadError and publishes EMPTY.
        Single<RTILabSegmentation> stored = Single.fromCallable(preferencesStore::getSegmentation);
        Single<RTILabSegmentation> withSuccess = stored.doOnSuccess(this::onRead);
        Single<RTILabSegmentation> withError = withSuccess.doOnError(this::onReadError);
        // The error has already been turned into EMPTY on the subject, so it is swallowed here and
        // the constructor's subscription simply completes.
        return withError.ignoreElement().onErrorComplete();
    }

    private void onRead(RTILabSegmentation segmentation) {
        Objects.requireNonNull(segmentation);
        segmentationSubject.onNext(new AuthResponse<>(segmentation));
    }

    private void onReadError(Throwable t) {
        segmentationSubject.onNext(AuthResponse.EMPTY);
    }

    private Observable<AuthResponse<RTILabSegmentation>> segmentation() {
        return segmentationSubject;
    }

    private void store(RTILabSegmentation segmentation) {
        LoginPreferencesStore preferencesStore = (LoginPreferencesStore) storage;
        // The write runs on the io scheduler. recoverFromFetchError calls this with null to write
        // null over the stored value.
        Completable store = Completable.fromAction(() -> preferencesStore.setSegmentation(segmentation))
                .subscribeOn(Schedulers.io());
        // Fire-and-forget: callers never learn whether the write succeeded, and errors are
        // dropped.
        store.subscribe(EmptyActions.EMPTY, SegmentationProvider::ignoreError);
    }

    /** The dropped error of {@link #store}'s write (the same step as {@link #ignoreError}). */
    public static void storeLastPostalCodeWhenReady$lambda7(Throwable t) {
        ignoreError(t);
    }

    public static void ignoreError(Throwable t) {
        // Empty
    }

    /**
     * Null, EMPTY or expired responses fail. For example, a segmentation built at T with ttl 60000
     * is valid until T+60000 and refetched after that.
     */
    private boolean validate(AuthResponse<RTILabSegmentation> segmentationAuthResponse) {
        return segmentationAuthResponse != null &&
                segmentationAuthResponse.isPresent() &&
                segmentationAuthResponse.get().expiration() > System.currentTimeMillis();
    }

    public static AuthResponse<SegmentationInfo> toSegmentationInfo(AuthResponse<RTILabSegmentation> segmentationAuthResponse) {
        // EMPTY passes through as EMPTY; otherwise only the SegmentationInfo part is kept and the
        // expiry is dropped.
        if (segmentationAuthResponse.isPresent()) {
            RTILabSegmentation segmentation = segmentationAuthResponse.get();
            SegmentationInfo segmentationInfo = segmentation.segmentationInfo();
            return AuthResponse.of(segmentationInfo);
        }
        return AuthResponse.EMPTY;
    }

    public static SingleSource onFetchError(SegmentationProvider provider, boolean forceRefresh, Throwable error) {
        // Static entry point used by SegmentationMapper kind 0 as the onErrorResumeNext handler of
        // fetch.
        return provider.recoverFromFetchError(forceRefresh, error);
    }

    /**
     * The error step of {@link #read}: a failed read publishes EMPTY.
     */
    public static void handleTokenRefreshError(SegmentationProvider provider, Throwable error) {
        provider.onReadError(error);
    }

    /**
     * The build step of {@link #fetchSegmentation}.
     */
    public static RTILabSegmentation buildSegmentation(SegmentationProvider provider, SegmentationInfo segmentationInfo) {
        return provider.buildSegmentation(segmentationInfo);
    }

    /**
     * The store step of {@link #fetchSegmentation}.
     */
    public static void storeSegmentation(SegmentationProvider provider, RTILabSegmentation segmentation) {
        provider.store(segmentation);
    }

    /**
     * The build step for a segmentation answered through the login service: the answer's JSON is
     * read as a {@link SegmentationInfo}, as {@link #parseSegmentationInfo} reads the HTTP body,
     * and gets this provider's expiration.
     */
    public static RTILabSegmentation mapSegmentation(SegmentationProvider provider, com.gigya.android.sdk.api.GigyaApiResponse response) {
        return provider.buildSegmentation(response.parseTo(SegmentationInfo.class));
    }

    private SingleSource recoverFromFetchError(boolean forceRefresh, Throwable error) {
        // The error itself is discarded. A forced refresh also clears the persisted copy, so a
        // failed refresh does not leave the old segmentation on disk.
        if (forceRefresh) {
            store(null);
        }
        // This EMPTY is then pushed into the subject by getSegmentationInfo, so the next call sees
        // an invalid cache and fetches again.
        return Single.just(AuthResponse.EMPTY);
    }

    public Single<AuthResponse<SegmentationInfo>> getSegmentationInfo(boolean forceRefresh) {
        // firstElement takes the subject's current value. If the constructor's read has not
        // published yet, it waits for that first value.
        Maybe<AuthResponse<RTILabSegmentation>> first = segmentation().firstElement();
        // Reuse the cached segmentation unless a refresh is forced or it has expired
        Predicate<AuthResponse<RTILabSegmentation>> notExpired =
                segmentationResponse -> !forceRefresh && validate(segmentationResponse);
        Maybe<AuthResponse<RTILabSegmentation>> cached = first.filter(notExpired);
        // Fallback and cast to single
        Single<AuthResponse<RTILabSegmentation>> fetched =
                fetch().onErrorResumeNext(new SegmentationMapper(0, this, forceRefresh));
        // Only the fetched path updates the subject, EMPTY included; a reused cache value is
        // returned without being re-emitted.
        Single<AuthResponse<RTILabSegmentation>> result = cached.switchIfEmpty(fetched.doOnSuccess(segmentationSubject::onNext));
        return result.map(SegmentationProvider::toSegmentationInfo);
    }

    private Single<AuthResponse<RTILabSegmentation>> fetch() {
        // The SDK instance must exist before the context is read; otherwise this throws
        // NullPointerException.
        Objects.requireNonNull(RtiLabSdk.getInstance());
        Single<String> deviceIdSource = RtiLabSdk.getRTILabContext().deviceId();
        Objects.requireNonNull(RtiLabSdk.getInstance());
        // zip waits for both the device id and the token state, and fails if either fails, which
        // routes to the fetch error recovery.
        Single<Pair<String, TokenState>> deviceAndToken = Single.zip(deviceIdSource, RtiLabSdk.getRTILabContext().tokenState(null),
                (deviceId, tokenState) -> new Pair<>(deviceId, tokenState));
        return deviceAndToken.flatMap(this::fetchSegmentation);
    }

    private SingleSource<AuthResponse<RTILabSegmentation>> fetchSegmentation(Pair<String, TokenState> deviceAndToken) {
        String deviceId = (String) deviceAndToken.first;
        TokenState tokenState = (TokenState) deviceAndToken.second;
        TokenData tokenData = tokenState.tokenData();
        AuthResponse empty = AuthResponse.EMPTY;
        // Without token data, sid or beToken no request is made and EMPTY is returned, which still
        // replaces the cached value.
        if (tokenData != null && tokenState.tokenData().sid() != null && tokenState.tokenData().beToken() != null) {
            Maybe<SegmentationInfo> info = doFetch(tokenState.tokenData().sid(), tokenState.tokenData().beToken(), deviceId);
            Maybe<RTILabSegmentation> segmentation = info.map(this::buildSegmentation);
            // Persistence is started before the value is wrapped and emitted. Its completion is
            // not awaited.
            Maybe<RTILabSegmentation> stored = segmentation.doOnSuccess(this::store);
            Maybe<AuthResponse<RTILabSegmentation>> wrapped = stored.map(AuthResponse::of);
            // Supplies EMPTY if the fetch Maybe completes without a value.
            return wrapped.toSingle(empty);
        }
        return Single.just(empty);
    }

    private Maybe<SegmentationInfo> doFetch(
            String sid,
            String beToken,
            String deviceId
    ) {
        Single<Request> request = createRequest(sid, beToken, deviceId);
        return request.flatMapMaybe(this::handleResponse);
    }

    private Single<Request> createRequest(
            String sid,
            String beToken,
            String deviceId
    ) {
        // Deferred so the request is built again on each subscription with the given values. sid
        // and deviceId go into the params map and beToken is passed separately to
        // ConsentUtils.buildRequest.
        return Single.defer(() -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("sid", sid);
            return ConsentUtils.buildRequest(baseUrl, beToken, null, params);
        });
    }

    private MaybeSource<SegmentationInfo> handleResponse(Request request) {
        Objects.toString(request);
        // The HTTP call result is parsed on success; an HTTP or parse error propagates to
        // getSegmentationInfo's recovery.
        Single<Response> call = SdkConstants.newCallSingle(okHttpClient, request);
        return call.map(this::parseSegmentationInfo).toMaybe();
    }

    private SegmentationInfo parseSegmentationInfo(Response response) {
        try {
            // The body is streamed straight into Gson rather than read into a string first.
            SegmentationInfo secondScreenTokenResponse = gson.fromJson(response.body().charStream(), SegmentationInfo.class);
            secondScreenTokenResponse.toString();
            return secondScreenTokenResponse;
        } finally {
            // The response is closed even when parsing throws, releasing the connection.
            response.close();
        }
    }

    private RTILabSegmentation buildSegmentation(SegmentationInfo segmentationInfo) {
        // For example, ttl 3600000 built at time T gives expiration T+3600000, which validate
        // compares against the clock.
        return RTILabSegmentation.create(segmentationInfo, System.currentTimeMillis() + ttl);
    }

}
