/*
 * Playback calls as Singles: a SMIL document for an HTTP request, and a playback check for a
 * content with module, domain, ad and claim parameters.
 */
package it.mediaset.lab.sdk;

import okhttp3.Request;
import io.reactivex.Single;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

public interface PlaybackService2 {
    Single<SmilElement> getSmil(Request request);

    Single<RTILabPlaybackInfo> playbackCheck(String moduleId, String domainId, String adUnitId, String targetClaims, String targetClaimsVal, String contentId, Boolean adoptContentId);
}
