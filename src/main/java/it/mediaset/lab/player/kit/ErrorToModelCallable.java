/*
 * A Callable that does one of three jobs, chosen by caseIndex. It loads the player kit's cache
 * data source, wraps the SdkServices synthetic user provider in a Single, or turns a Throwable
 * held in target into an anonymous SdkResult paired with an AuthError.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.Single;
import it.mediaset.lab.sdk.SdkServices;
import it.mediaset.lab.sdk.internal.auth.AuthException;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.model.AuthError;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.SdkResultValue;
import util.EventPair;

import java.util.concurrent.Callable;

public final class ErrorToModelCallable implements Callable {

    public final int caseIndex;
    public final Object target;

    public ErrorToModelCallable(int caseIndex, Object obj) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override
    public final Object call() {
        int caseIndex = this.caseIndex;
        Object obj = this.target;
        switch (caseIndex) {
            case 0:
                return RTILabPlayerKit.loadCacheDataSource((RTILabPlayerKit) obj);
            case 1:
                // Single.just captures the provider field's value when call runs.
                return Single.just(((SdkServices) obj).syntheticUserProvider);
            default:
                Throwable th = (Throwable) obj;
                int defaultValue = AuthSession.DEFAULT_VALUE;
                // Only an AuthException gets error type 1; every other Throwable gets 4.
                int errorType = th instanceof AuthException ? 1 : 4;
                AuthError sdkError = new AuthError(errorType, th);
                SdkResultValue.Builder builder = SdkResult.builder();
                // The fallback result marks the user anonymous with isRefreshing set. EventPair
                // carries that result first and the error second.
                builder.status = SdkResult.AuthStatus.ANONYMOUS;
                builder.isRefreshing = Boolean.TRUE;
                SdkResultValue result = builder.build();
                return new EventPair<>(result, sdkError);
        }
    }
}
