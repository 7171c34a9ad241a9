/*
 * A Function from a playback info to a new PlaybackRequest built from the stored request; kind is
 * not read.
 */
package mappers;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

/**
 * The OVP kit's playback-check step (KitActionFunction): the checked (or cached) playback info
 * is put into a copy of the request the check was made for, which the next steps play.
 */
public final class RequestResultMapper implements Function<Object, Object> {
    public final int kind;
    public final PlaybackRequest request;

    public RequestResultMapper(int kind, PlaybackRequest request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final Object apply(Object playbackInfo) {
        // Every field except playbackInfo comes from the stored request; the value must be an
        // RTILabPlaybackInfo, or the cast throws.
        PlaybackRequest.Builder builder = request.toBuilder();
        builder.playbackInfo = (RTILabPlaybackInfo) playbackInfo;
        return builder.build();
    }
}
