/*
 * Retry step run after a token refresh: given the new token state, it rebuilds the license request
 * from the stored content id and request bytes. It returns a Single of the HTTP call mapped by
 * CallbackDispatcher kind 0, which the caller's flatMap then subscribes to.
 */
package drm.license;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;

import it.mediaset.lab.sdk.AuthException;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import okhttp3.Request;
import okhttp3.Response;

public final class TokenLicenseFunction implements Function {
    public final byte[] requestBody;
    public final String licenseUrl;
    public final String contentId;
    public final WidevineLicenseCodec service;

    public TokenLicenseFunction(WidevineLicenseCodec service, String licenseUrl,
                                String contentId, byte[] bArr) {
        this.service = service;
        this.licenseUrl = licenseUrl;
        this.contentId = contentId;
        this.requestBody = bArr;
    }

    @Override
    public final Object apply(Object obj) throws AuthException {

        TokenState tokenState = (TokenState) obj;

        // Same token check as the first request; the AuthException thrown inside a flatMap becomes
        // the error of the chain.
        if (tokenState == null || tokenState.tokenData() == null || TextUtils.isEmpty(tokenState.tokenData().beToken())) {
            throw new AuthException();
        }
        String beToken = tokenState.tokenData().beToken();
        // Uses the bytes captured from the original key request, so the retry sends what the first
        // attempt sent.
        JsonObject licenseRequest = WidevineLicenseCodec.buildLicenseRequest(this.contentId, this.requestBody);

        Request request = this.service.buildHttpRequest(this.licenseUrl, beToken, licenseRequest).build();
        Single<Response> call = SdkConstants.newCallSingle(this.service.httpClient, request);
        return new SingleMap<>(call, new CallbackDispatcher(0, this.service));
    }
}
