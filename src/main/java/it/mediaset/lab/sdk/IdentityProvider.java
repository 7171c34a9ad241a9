/*
 * Asynchronous ID token and optional segmentation info, each of which can be force-refreshed.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Single;

public interface IdentityProvider {
    Single<String> idToken(boolean forceRefresh);
    Single<AuthResponse<SegmentationInfo>> segmentationInfo(boolean forceRefresh);
}
