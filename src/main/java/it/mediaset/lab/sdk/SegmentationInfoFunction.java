/*
 * Rx function mapping an IdentityProvider to its segmentationInfo result for a fixed forceRefresh
 * flag; other inputs fail the cast.
 */
package it.mediaset.lab.sdk;

import io.reactivex.functions.Function;

public final class SegmentationInfoFunction implements Function {
    public final boolean forceRefresh;

    public SegmentationInfoFunction(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ((IdentityProvider) obj).segmentationInfo(this.forceRefresh);
    }
}
