/*
 * Turns any error that reaches it into a Single failing with an SdkException built from that
 * error, so the stream downstream sees one exception type.
 */
package fallbacks;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.SdkException;

/**
 * The error step of the OVP kit's playback check (KitActionFunction): a failed check fails as an
 * SdkException, which the player kit reports as a player error (as app.media.DispatchAdapter2
 * kind 0 does for a failed token lookup).
 */
public final class ResultFallback implements Function<Throwable, Single<Object>> {
    public final int kind;

    public ResultFallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Single<Object> apply(Throwable error) {
        // A new failing Single is made for each error, so no state is shared between failures.
        return Single.error(new SdkException(error));
    }
}
