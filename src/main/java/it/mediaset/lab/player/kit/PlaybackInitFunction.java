/*
 * Function chosen by kind. Kind 0 turns a parameter map into a Single that waits for six values:
 * the current media item, the first OTT info, the token state, a device id computed on the io
 * scheduler, the SDK context device id and the first consent event. It combines them through
 * MediaInfoBuilder with the cast session and map. Any other kind re-emits an error as a failed
 * Single, first attaching the player's error context when the error is a PlayerException.
 */
package it.mediaset.lab.player.kit;

import app.cast.MediaInfoBuilder;
import app.cast.CastPlayerController;
import app.alias.DeviceIdCallable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkCore;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.SdkStateHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaybackInitFunction implements Function<Object, Object> {
    public final int kind;

    public final PlayerView playback;

    public PlaybackInitFunction(PlayerView playback, int kind) {
        this.kind = kind;
        this.playback = playback;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                {
                    Map map = (Map) o;
                    CastPlayerController castSession = playback.castSession;
                    // firstOrError fails the zip if the subject completes without an item; the
                    // same holds for the OTT info and consent streams.
                    Single<MediaItem2> mediaItem = playback.mediaInfoSubject.firstOrError();
                    RtiLabSdk.getInstance();
                    Single session = SdkStateHolder.observeOttInfo().firstOrError();
                    RtiLabSdk.getInstance();
                    Single token = RtiLabSdk.getRTILabContext().tokenState(null);
                    // Shared SDK extra params, passed to DeviceIdCallable together with the host
                    // activity.
                    HashMap headers = SdkCore.extraParams;
                    List<String> keys = SdkConstants.keys;
                    DeviceIdCallable deviceIdCallable = new DeviceIdCallable(1, playback.hostActivity, headers);
                    // defer runs the callable on each subscription, and subscribeOn moves that
                    // work to the io scheduler.
                    io.reactivex.Single deviceId = io.reactivex.Single.defer(deviceIdCallable)
                            .subscribeOn(Schedulers.io());
                    RtiLabSdk.getInstance();
                    // zip emits once every source has a value; the first error from any source
                    // fails the whole result.
                    return Single.zip(mediaItem, session, token, deviceId, RtiLabSdk.getRTILabContext().deviceId(),
                            RtiLabSdk.getInstance().appState.consentEvents.firstOrError(), new MediaInfoBuilder(castSession, map));
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    Single result;
                    if (error instanceof PlayerException) {
                        PlayerException playerException = (PlayerException) error;
                        // The exception is changed before it is re-emitted, so downstream handlers
                        // see the context supplied at this moment.
                        playerException.errorContext = playback.errorContextSupplier.get();
                        result = Single.error(playerException);
                    } else {
                        // Other throwables pass through unchanged.
                        result = Single.error(error);
                    }
                    return result;
                }
        }
    }
}
