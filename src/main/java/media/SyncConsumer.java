/*
 * Rx consumer that ignores the value it receives and makes one DebugLog.log() call per item, so
 * each emission is recorded but never processed.
 */
package media;

import app.log.DebugLog;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: the end of the continue-watch sync stream; each progress sync it reports is logged.
 */
public final class SyncConsumer implements Consumer<Object> {
    public final int kind;

    public SyncConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        DebugLog.log();
    }
}
