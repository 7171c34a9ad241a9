/*
 * Error handler for a license request that turns a token rejection into one retry with a freshly
 * validated token and passes every other error on unchanged. It holds what the retry needs: the
 * codec, content id, URL, original request bytes and the token state that failed.
 */
package drm.license;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMap;

import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.internal.auth.TokenState;

public final class LicenseErrorRecovery implements Function {

    public final byte[] requestBody;
    public final TokenState tokenState;
    public final String contentId;
    public final String licenseUrl;
    public final WidevineLicenseCodec service;

    public LicenseErrorRecovery(WidevineLicenseCodec service, String contentId, String licenseUrl,
                                byte[] bArr, TokenState tokenState) {
        this.service = service;
        this.contentId = contentId;
        this.licenseUrl = licenseUrl;
        this.requestBody = bArr;
        this.tokenState = tokenState;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        // A rejected token (HTTP 401/422): refresh it and retry the license request.
        if (th instanceof WidevineLicenseCodec.LicenseException) {
            // The SDK app state supplies a valid token derived from the rejected one, and the
            // flatMap then resends the same request bytes.
            Single refreshed = RtiLabSdk.getAppState().getValidTokenState(this.tokenState);
            // TokenLicenseFunction takes licenseUrl before contentId, the reverse of this
            // constructor.
            return new SingleFlatMap<>(refreshed,
                    new TokenLicenseFunction(this.service, this.licenseUrl, this.contentId, this.requestBody));
        }
        // Any other failure reaches the subscriber as it is.
        return Single.error(th);
    }
}
