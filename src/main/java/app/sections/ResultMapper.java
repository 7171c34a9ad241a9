/*
 * RxJava mapping function whose constructor kind picks one fixed cast-and-extract step on the
 * incoming value, covering endpoint config, SDK results, auth tokens and player errors. Each kind
 * expects one input type, so a mismatch fails with a ClassCastException.
 */
package app.sections;

import android.util.Pair;

import model.EndpointsConfig;

import io.reactivex.functions.Function;

import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.auth.LoginInfo;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

import retrofit2.Response;

public final class ResultMapper implements Function {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // Kinds other than 0 to 7 fall to default, which reads the TokenState out of an
        // AuthResponse.
        switch (kind) {
            default:
            { AuthResponse r = (AuthResponse) value; return (TokenState) r.value; }
            case 7:
            { Pair p = (Pair) value; return (RxAllActivityLifecycle.LifecycleState) p.second; }
            case 6:
            { TokenState s = (TokenState) value; return s.tokenData().sid(); }
            case 5:
            { MediaItem2 info = (MediaItem2) value; return info.streamInfo; }
            case 4:
            { Throwable error = (Throwable) value; return io.reactivex.Single.error(new PlayerException(11, error, true, Long.valueOf(0L))); }
            case 3:
            { SdkResult r = (SdkResult) value; return r.getValue(); }
            case 2:
            { Response r = (Response) value; return RTILabOVPKit.unwrapResponse(r); }
            case 1:
            { LoginInfo loginInfo = (LoginInfo) value; String token = "";
        if (loginInfo.getPersona() != null) {
            String shortId = loginInfo.getPersona().shortId();
            if (shortId != null)
                token = shortId;
        } return token; }
            // Used by EditionsFragment.loadEditions to get the editions URL.
            case 0:
            { EndpointsConfig config = (EndpointsConfig) value; return config.editionsUrl; }
        }
    }
}
