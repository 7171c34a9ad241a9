package it.mediaset.lab.login.kit.internal;

import com.google.gson.Gson;

import io.reactivex.a0_2;
import io.reactivex.b_2;
import io.reactivex.e0_2;
import io.reactivex.internal.operators.maybe.b0_2;
import io.reactivex.internal.operators.maybe.d0_2;
import io.reactivex.internal.operators.single.c_2;
import io.reactivex.internal.operators.single.k_2;
import io.reactivex.internal.operators.single.n_2;
import io.reactivex.internal.operators.single.q_2;
import io.reactivex.internal.operators.single.r_2;
import io.reactivex.internal.operators.single.v_2;
import io.reactivex.m_2;
import io.reactivex.p_2;

import it.mediaset.lab.login.kit.LoginPreferencesSource;
import it.mediaset.lab.login.kit.LoginPreferencesStore;
import it.mediaset.lab.login.kit.model.RTILabSegmentation;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.HttpSingles;
import it.mediaset.lab.sdk.LabSdk;
import it.mediaset.lab.sdk.SdkSources;
import it.mediaset.lab.sdk.SegmentationInfo;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.HashMap;
import java.util.Objects;

import lo.f0_2;
import lo.y_2;

/**
 * Keeps one segmentation in memory, backed by preferences, and refetches it from the network when
 * it is missing, expired or a refresh is forced.
 */
public class SegmentationProvider {

    private static final String TAG = "SegmentationProvider";

    private final y_2 okHttpClient;
    private final String baseUrl;
    private final Gson gson;
    private final long ttl;
    private final LoginPreferencesSource storage;

    private final io.reactivex.subjects.a_2<AuthResponse<RTILabSegmentation>> segmentationSubject;

    public SegmentationProvider(y_2 okHttpClient, String baseUrl, long ttl, LoginPreferencesSource loginPreferencesStore) {
        this.okHttpClient = okHttpClient;
        this.baseUrl = baseUrl;
        this.gson = new Gson();
        this.ttl = ttl;
        this.storage = loginPreferencesStore;
        this.segmentationSubject = new io.reactivex.subjects.a_2<>();
        // Loads the stored segmentation on the computation scheduler so the constructor never
        // blocks; a read failure pushes EMPTY, so subscribers to the subject always get a first
        // value.
        read()
                .u(io.reactivex.schedulers.a_2.c)
                .s(SegmentationProvider::ignoreError, EmptyActions.EMPTY);
    }

    private b_2 read() {
        LoginPreferencesStore preferencesStore = (LoginPreferencesStore) storage;
        r_2<RTILabSegmentation> stored = new r_2<>(preferencesStore::getSegmentation);
        k_2<RTILabSegmentation> withSuccess = new k_2<>(stored, this::onRead);
        io.reactivex.internal.operators.single.h_2<RTILabSegmentation> withError =
                new io.reactivex.internal.operators.single.h_2<>(withSuccess, this::onReadError);
        // Success and failure are both turned into subject emissions, so the returned completable
        // never reports the stored value itself.
        return new io.reactivex.internal.operators.completable.k_2<>(withError).q();
    }

    private void onRead(RTILabSegmentation segmentation) {
        Objects.requireNonNull(segmentation);
        segmentationSubject.onNext(new AuthResponse<>(segmentation));
    }

    private void onReadError(Throwable t) {
        segmentationSubject.onNext(AuthResponse.EMPTY);
    }

    private io.reactivex.r_2<AuthResponse<RTILabSegmentation>> segmentation() {
        return segmentationSubject;
    }

    private void store(RTILabSegmentation segmentation) {
        LoginPreferencesStore preferencesStore = (LoginPreferencesStore) storage;
        b_2 store = new io.reactivex.internal.operators.completable.j_2(() -> preferencesStore.setSegmentation(segmentation))
                .u(io.reactivex.schedulers.a_2.c);
        store.s(SegmentationProvider::ignoreError, EmptyActions.EMPTY);
    }

    private static void ignoreError(Throwable t) {
        // Empty
    }

    /**
     * A response is usable only if present and its expiration, an absolute time in milliseconds,
     * is still in the future.
     */
    private boolean validate(AuthResponse<RTILabSegmentation> segmentationAuthResponse) {
        return segmentationAuthResponse != null &&
                segmentationAuthResponse.isPresent() &&
                segmentationAuthResponse.get().expiration() > System.currentTimeMillis();
    }

    private static AuthResponse<SegmentationInfo> toSegmentationInfo(AuthResponse<RTILabSegmentation> segmentationAuthResponse) {
        if (segmentationAuthResponse.isPresent()) {
            RTILabSegmentation segmentation = segmentationAuthResponse.get();
            SegmentationInfo segmentationInfo = segmentation.segmentationInfo();
            return AuthResponse.of(segmentationInfo);
        }
        return AuthResponse.EMPTY;
    }

    public static e0_2 onFetchError(SegmentationProvider provider, boolean forceRefresh, Throwable error) {
        return provider.recoverFromFetchError(forceRefresh, error);
    }

    /**
     * On a forced refresh a failed fetch also clears the stored value, so a stale entry is not
     * reloaded on the next start; either way the caller receives EMPTY instead of an error.
     */
    private e0_2 recoverFromFetchError(boolean forceRefresh, Throwable error) {
        if (forceRefresh) {
            store(null);
        }
        return a0_2.i(AuthResponse.EMPTY);
    }

    /**
     * Takes the first value the subject holds; if it is still valid and no refresh is forced it is
     * returned, otherwise a fetch runs and its result, including EMPTY after an error, is pushed
     * back into the subject.
     */
    public a0_2<AuthResponse<SegmentationInfo>> getSegmentationInfo(boolean forceRefresh) {
        m_2<AuthResponse<RTILabSegmentation>> first = segmentation().firstElement();
        // Reuse the cached segmentation unless a refresh is forced or it has expired
        io.reactivex.functions.q_2<AuthResponse<RTILabSegmentation>> notExpired =
                segmentationResponse -> !forceRefresh && validate(segmentationResponse);
        m_2<AuthResponse<RTILabSegmentation>> cached = new io.reactivex.internal.operators.maybe.h_2<>(first, notExpired);
        // Fallback and cast to single
        a0_2<AuthResponse<RTILabSegmentation>> fetched =
                new io.reactivex.internal.operators.single.y_2<>(fetch(), new SegmentationMapper(0, this, forceRefresh));
        // Fetched results go through the subject so later calls can reuse them without another
        // request.
        b0_2<AuthResponse<RTILabSegmentation>> result = cached.f(new k_2<>(fetched, segmentationSubject::onNext));
        return new v_2<>(result, SegmentationProvider::toSegmentationInfo);
    }

    private a0_2<AuthResponse<RTILabSegmentation>> fetch() {
        Objects.requireNonNull(LabSdk.getInstance());
        v_2 deviceIdSource = SdkSources.deviceId();
        Objects.requireNonNull(LabSdk.getInstance());
        a0_2<b2.c_2> deviceAndToken = a0_2.u(deviceIdSource, SdkSources.tokenState(null),
                (deviceId, tokenState) -> new b2.c_2(deviceId, tokenState));
        return new n_2<>(deviceAndToken, this::fetchSegmentation);
    }

    private e0_2<AuthResponse<RTILabSegmentation>> fetchSegmentation(b2.c_2 deviceAndToken) {
        String deviceId = (String) deviceAndToken.a;
        TokenState tokenState = (TokenState) deviceAndToken.b;
        TokenData tokenData = tokenState.tokenData();
        AuthResponse empty = AuthResponse.EMPTY;
        // Without a token carrying both sid and beToken no request is made and EMPTY is returned.
        if (tokenData != null && tokenState.tokenData().sid() != null && tokenState.tokenData().beToken() != null) {
            m_2<SegmentationInfo> info = doFetch(tokenState.tokenData().sid(), tokenState.tokenData().beToken(), deviceId);
            m_2<RTILabSegmentation> segmentation =
                    new io.reactivex.internal.operators.maybe.t_2<>(info, this::buildSegmentation);
            // The built segmentation is written to preferences as a side effect before being
            // wrapped.
            m_2<RTILabSegmentation> stored = new io.reactivex.internal.operators.maybe.y_2<>(segmentation,
                    io.reactivex.internal.functions.a_2.d, this::store);
            m_2<AuthResponse<RTILabSegmentation>> wrapped =
                    new io.reactivex.internal.operators.maybe.t_2<>(stored, AuthResponse::of);
            // An empty result from the request becomes EMPTY instead of completing without a
            // value.
            return new d0_2<>(wrapped, empty);
        }
        return a0_2.i(empty);
    }

    private m_2<SegmentationInfo> doFetch(
            String sid,
            String beToken,
            String deviceId
    ) {
        a0_2<lo.a0_2> request = createRequest(sid, beToken, deviceId);
        return new q_2<>(request, this::handleResponse);
    }

    private a0_2<lo.a0_2> createRequest(
            String sid,
            String beToken,
            String deviceId
    ) {
        // The request is built lazily, on each subscription.
        return new c_2<>(() -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("sid", sid);
            return ConsentUtils.buildRequest(baseUrl, beToken, null, params);
        });
    }

    private p_2 handleResponse(lo.a0_2 request) {
        Objects.toString(request);
        io.reactivex.internal.operators.single.b_2<f0_2> call = HttpSingles.execute(okHttpClient, request);
        return new v_2<>(call, this::parseSegmentationInfo).q();
    }

    /**
     * The response is closed in every case, even when parsing throws.
     */
    private SegmentationInfo parseSegmentationInfo(f0_2 response) {
        try {
            SegmentationInfo secondScreenTokenResponse = gson.fromJson(response.g.charStream(), SegmentationInfo.class);
            secondScreenTokenResponse.toString();
            return secondScreenTokenResponse;
        } finally {
            response.close();
        }
    }

    private RTILabSegmentation buildSegmentation(SegmentationInfo segmentationInfo) {
        // Expiration is the fetch time plus ttl; with ttl 3600000 a value fetched at time T stays
        // valid until T + 3600000.
        return RTILabSegmentation.create(segmentationInfo, System.currentTimeMillis() + ttl);
    }

}
