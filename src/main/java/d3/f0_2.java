/*
 * Passes a LocalContinueWatchData only while its isSync returns false.
 */
package d3;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.sdk.internal.LocalContinueWatchData;

/**
 * The first commit's short name of a kit filter. Kind 3 (ContinueWatchManager): lets through only
 * the stored continue-watch entries that are not synced yet.
 */
public final class f0_2 implements Predicate<LocalContinueWatchData> {
    public final int kind;

    public f0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(LocalContinueWatchData data) {
        // The flag is read when test runs, so the entry's state at that moment decides.
        return !data.isSync();
    }
}
