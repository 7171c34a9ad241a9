/*
 * Maps every refresh tick to a fresh read of the SDK's session state, so each tick sees the
 * current client id rather than one captured when the chain was built; the tick value is not read.
 */
package streams;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.SdkStateHolder;

/**
 * Kind 6: on each tick of a concurrency lock refresh, the client id the lock requests are sent
 * with (the one the unlock request uses too).
 */
public final class SwitchMapFunction implements Function {
    public final int kind;

    public SwitchMapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object tick) {
        return SdkStateHolder.getSessionState().toObservable();
    }
}
