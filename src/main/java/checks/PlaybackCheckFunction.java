/*
 * An Rx flatMap step that checks a playback request. A request without playback info or a media
 * selector becomes a failed Single, and any other request passes through unchanged. Neither kind
 * nor validator affects the result.
 */
package checks;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

/**
 * The player kit's playback-check step of {@code RTILabPlayerKit.validate} (kind 2, built with the
 * kit's request validator): its input is the request with the playback info of the OVP playback
 * check attached ({@code KitActionFunction} kind 1, {@code RequestResultMapper}). A request whose
 * playback info or media selector is missing cannot be played: it fails as a playback-check
 * {@link PlayerException} (category 11, analytics code "AG-PC-IO"); a checked request is passed on
 * to the dispatch step. The kit builds only kind 2.
 */
public final class PlaybackCheckFunction implements Function<Object, SingleSource<PlaybackRequest>> {
    /** Category of the playback-check errors (event code 10 in PlayerException). */
    public static final int PLAYBACK_CHECK_CATEGORY = 11;

    public final int kind;
    /** The kit's request validator (a SingleFactory); the check reads only the request. */
    public final Object validator;

    public PlaybackCheckFunction(int kind, Object validator) {
        this.kind = kind;
        this.validator = validator;
    }

    @Override
    public final SingleSource<PlaybackRequest> apply(Object input) {
        // The input must be a PlaybackRequest; any other type fails here with ClassCastException.
        PlaybackRequest request = (PlaybackRequest) input;
        RTILabPlaybackInfo info = request.playbackInfo;
        // Example: if playbackInfo is present but mediaSelector() returns null, the request still
        // fails, the same as with a null playbackInfo.
        if (info == null || info.mediaSelector() == null) {
            Exception cause = new Exception("playbackCheck gave no media selector for the request");
            // The error is returned as a Single instead of thrown, so it reaches the downstream
            // error handler.
            return Single.error(new PlayerException(PLAYBACK_CHECK_CATEGORY, cause, true, 0L));
        }
        // The same request object goes on, not a copy.
        return Single.just(request);
    }
}
