package app.alias;

import java.util.concurrent.Callable;

/**
 * Callable that always yields the expired alias mode.
 */
public final class ExpiredCallable implements Callable<AliasStorage.AliasMode> {
    /**
     * Holds no state, so one instance can be shared and every call returns the same constant.
     */
    @Override
    public AliasStorage.AliasMode call() {
        return AliasStorage.AliasMode.Expired;
    }
}
