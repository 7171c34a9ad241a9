/*
 * One mapping function whose kind picks the job: kind 0 turns a license HTTP response into license
 * bytes through WidevineLicenseCodec, kind 1 builds a TokenState from token data for an app id,
 * and any other kind copies a PlayerState with a new session id. The target field holds the
 * collaborator each kind casts to, so kind and target must be set as a pair.
 */
package drm.license;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.MediaState;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.MediaIdException;
import it.mediaset.lab.sdk.internal.NetworkMetricsListener;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import okhttp3.Response;

public final class ResultMapper implements Function {

    public final Object target;
    public final int kind;

    public ResultMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) throws WidevineLicenseCodec.LicenseException {

        switch (this.kind) {
            case 0:
                WidevineLicenseCodec licenseCodec = (WidevineLicenseCodec) this.target;
                Response response = (Response) obj;
                try {
                    if (response.isSuccessful()) {
                        byte[] licenseData = licenseCodec.parseLicenseResponse(response);
                        return licenseData;
                    } else {
                        int statusCode = response.code();
                        // 401 and 422 raise LicenseException, the one error LicenseErrorRecovery
                        // answers with a token refresh and retry.
                        if (statusCode == 401 || statusCode == 422) {
                            throw new WidevineLicenseCodec.LicenseException();
                        } else {
                            NetworkMetricsListener.findMetrics(response);
                            // Other failures become a MediaIdException; for status 500 the code
                            // reads "HTTP500", with the server message and the "CTS-DRM-" prefix.
                            throw new MediaIdException("HTTP" + statusCode,
                                    response.message(), Integer.valueOf(statusCode), "CTS-DRM-");
                        }
                    }
                } finally {
                    // Runs on every path, after a successful parse too, so OkHttp releases the
                    // response whether license bytes were read or an error was thrown.
                    response.close();
                }

            case 1:
                String appId = (String) this.target;
                TokenData tokenData = (TokenData) obj;
                // The selected persona's token data becomes the user's token state, as
                // RTILabOVPKit.selectPersona maps it inline.
                return TokenState.create(null, appId, tokenData);
            default:
                PlayerState state = (PlayerState) this.target;
                String personaState = (String) obj;
                String tag = PlayerView.TAG;
                // Copies the existing state and replaces only the session id with the string
                // received.
                MediaState.MediaStateBuilder builder = state.toBuilder();
                builder.sessionId = personaState;
                return builder.build();
        }
    }
}
