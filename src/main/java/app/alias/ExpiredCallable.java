package app.alias;

import java.util.concurrent.Callable;

/**
 * Callable that always yields the expired alias mode.
 */
public final class ExpiredCallable implements Callable<AliasStorageImpl.InsertResult> {
    /**
     * Holds no state, so one instance can be shared and every call returns the same constant.
     */
    @Override
    public AliasStorageImpl.InsertResult call() {
        return AliasStorageImpl.InsertResult.Expired;
    }
}
