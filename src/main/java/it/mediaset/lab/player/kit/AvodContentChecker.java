/*
 * Decides, as an RxJava function over a pair of strings (a rights type and a subtype), whether an
 * AVOD playback request may go ahead. It returns the request itself, the Single from the
 * SingleFactory's fetchSingle, or an AuthException error. Rights other than AVOD fail at once, and
 * a "Kids" subtype passes the request through unchanged. Otherwise the factory's cached flag
 * decides whether live, restart, full-episode and movie content are refused before fetchSingle is
 * called with the stored session result.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthException;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.model.SdkResult;
import util.EventPair;

public final class AvodContentChecker implements Function<EventPair<String, String>, Single<PlaybackRequest>> {
    public final SingleFactory helper;
    public final PlaybackRequest content;
    public final SdkResult rights;

    public AvodContentChecker(SingleFactory helper, PlaybackRequest contentItem, SdkResult sessionState) {
        this.helper = helper;
        this.content = contentItem;
        this.rights = sessionState;
    }

    @Override
    public final Single<PlaybackRequest> apply(EventPair<String, String> bundle) {
        SingleFactory helper2 = this.helper;
        helper2.getClass();
        // bundle.first must not be null; a null first throws NullPointerException here rather than
        // producing an AuthException.
        if (bundle.first.equals("AVOD")) {
            String subtype = (String) bundle.second;
            PlaybackRequest content2 = this.content;
            SdkResult userSessionState = this.rights;
            // A null subtype counts as not Kids, so it takes the checked path below.
            if (subtype == null || !subtype.equals("Kids")) {
                if (helper2.cached) {
                    MediaType contentType = PlayerUtils.getContentType(content2);
                    if (contentType != MediaType.LIVE && contentType != MediaType.RESTART) {
                        // Requires every request that is neither live nor restart to be a
                        // ProgramPlayRequest on this path; any other subtype throws
                        // ClassCastException.
                        ProgramInfo pi = ((ProgramPlayRequest) content2).programInfo;
                        if (pi != null) {
                            String eChk = pi.editorialType;
                            if (eChk != null && (eChk.equals("Full Episode") || eChk.equals("Movie"))) {
                                return Single.error(new AuthException(new Throwable("Content is FEP/Movie")));
                            }
                        }
                        return helper2.fetchSingle(content2, userSessionState);
                    }
                    return Single.error(new AuthException(new Throwable("Content is Live/Restart")));
                }
                return helper2.fetchSingle(content2, userSessionState);
            }
            return Single.just(content2);
        }
        return Single.error(new AuthException(new Throwable("Content Right is not AVOD")));
    }
}
