/*
 * Fetches a Widevine license synchronously for one DRM key request once a token state arrives. It
 * checks the token, sends the key request data with the backend token to the license URL, turns
 * the HTTP response into license bytes through ResultMapper kind 0, and on a 401 or 422 lets
 * LicenseErrorRecovery retry once with a refreshed token.
 */
package drm.license;

import android.text.TextUtils;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;

import it.mediaset.lab.sdk.AuthException;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.Single;

public final class LicenseRequestFunction implements Function {

    public final ExoMediaDrm.KeyRequest keyRequest;
    public final String contentId;
    public final String licenseUrl;

    public final WidevineLicenseCodec service;

    public LicenseRequestFunction(WidevineLicenseCodec service, String contentId, String licenseUrl, ExoMediaDrm.KeyRequest license) {
        this.service = service;
        this.contentId = contentId;
        this.licenseUrl = licenseUrl;
        this.keyRequest = license;
    }

    @Override
    public final Object apply(Object obj) throws AuthException {
        String contentId = this.contentId;
        String licenseUrl = this.licenseUrl;
        TokenState tokenState = (TokenState) obj;
        // A missing token state, missing token data or empty backend token throws AuthException
        // before any network call.
        if (tokenState == null || tokenState.tokenData() == null || TextUtils.isEmpty(tokenState.tokenData().beToken())) {
            throw new AuthException();
        }
        // Read once and handed to the recovery too, so the retry sends the same bytes.
        byte[] requestData = this.keyRequest.getData();
        WidevineLicenseCodec service = this.service;

        // http request
        Request request = service.buildHttpRequest(licenseUrl,
                tokenState.tokenData().beToken(),
                WidevineLicenseCodec.buildLicenseRequest(contentId, requestData)).build();
        Single<Response> call = SdkConstants.newCallSingle(service.httpClient, request);
        ResultMapper mapper = new ResultMapper(0, service);
        SingleMap mapped = new SingleMap<>(call, mapper);
        LicenseErrorRecovery recovery = new LicenseErrorRecovery(service, contentId, licenseUrl, requestData, tokenState);
        // blockingGet blocks the calling thread until license bytes or an error arrive; an error
        // from the chain is thrown from here.
        return (byte[]) new SingleResumeNext<>(mapped, recovery).blockingGet();
    }
}
