/*
 * Acts as an RxJava Function whose behaviour is picked by kind. Kind 0 maps an Activity to
 * LoginKitUtils.debugDialogCompletable, using the stored context and two strings. Other kinds take
 * a (TokenState, station list) pair and record the stations on the PlayerView. They then reuse the
 * player state's last request when it is fresh, made with the same beToken and complete. Otherwise
 * the new playback request is validated through RTILabPlayerKit, mapped by a PollingFunction on
 * the main thread, and errors are handed to a second PollingFunction built around the player view.
 */
package it.mediaset.lab.login.kit.internal;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.MediaPlayRequest;
import it.mediaset.lab.player.kit.PlaybackInitFunction;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerCommand;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.MediaState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.PollingFunction;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

import java.util.List;
import java.util.Objects;

public final class TaggedFunction implements Function {
    public final Object context;
    public final Object source;
    public final Object extra;
    public final int kind;

    public TaggedFunction(Object obj, Object obj2, Object obj3, int i10) {
        this.kind = i10;
        this.context = obj;
        this.source = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object apply(Object obj) {
        int i10 = this.kind;
        Object obj2 = this.extra;
        Object obj3 = this.source;
        Object obj4 = this.context;
        switch (i10) {
            case 0:
                return LoginKitUtils.debugDialogCompletable((Context) obj4, (String) obj3, (String) obj2, (Activity) obj);
            default:
                {
                    PlayerView playerView = (PlayerView) obj4;
                    PlayerState playerState = (PlayerState) obj3;
                    PlaybackRequest playbackRequest = (PlaybackRequest) obj2;
                    Pair pair = (Pair) obj;
                    String tag = PlayerView.TAG;
                    Objects.toString(pair.second);
                    // The stations are stored on the view on every call, whichever path follows.
                    playerView.stations = (List) pair.second;
                    TokenState tokenState = (TokenState) pair.first;
                    // The last request is read unconditionally, so getCurrentAd must not return
                    // null here.
                    PlaybackRequest lastRequest = playerState.getCurrentAd();
                    Long timestamp = lastRequest.timestamp;
                    PlayerCommand.PlayerAction noOptions = null;
                    PlayerState reusableState;
                    // A recent request made with the same token can be reused without a new validation
                    if (timestamp != null && System.currentTimeMillis() - lastRequest.timestamp <= 30000L) {
                        String beToken = lastRequest.beToken;
                        // A missing token, or a token whose beToken differs from the one the last
                        // request used, forces validation.
                        if (beToken != null && tokenState.tokenData() != null && beToken.equals(tokenState.tokenData().beToken())) {
                            RTILabPlaybackInfo playbackInfo = lastRequest.playbackInfo;
                            // The earlier playback info must carry an ad group to be reused.
                            if (playbackInfo != null && playbackInfo.adGroup() != null) {
                                playbackInfo.mediaSelector();
                                // Program requests also need program info, which is copied into a
                                // rebuilt state. Media requests need an item, and the state is
                                // then reused unchanged.
                                if (lastRequest instanceof ProgramPlayRequest) {
                                    ProgramInfo programInfo = ((ProgramPlayRequest) lastRequest).programInfo;
                                    if (programInfo != null) {
                                        MediaState.MediaStateBuilder builder = playerState.toBuilder();
                                        builder.programInfo = programInfo;
                                        reusableState = builder.build();
                                    } else {
                                        reusableState = null;
                                    }
                                } else if (((MediaPlayRequest) lastRequest).item != null) {
                                    reusableState = playerState;
                                } else {
                                    reusableState = null;
                                }
                            } else {
                                reusableState = null;
                            }
                        } else {
                            reusableState = null;
                        }
                    } else {
                        reusableState = null;
                    }
                    Single result;
                    if (reusableState != null) {
                        // The reuse path emits immediately and skips the validation call.
                        result = Single.just(reusableState);
                    } else {
                        io.reactivex.subjects.BehaviorSubject<PlayerCommand> commandSubject = playerView.requestSubject;
                        // Passes the action of the latest player command, or null when no command
                        // has been sent yet.
                        PlayerCommand.PlayerAction options = commandSubject.getValue() != null ? commandSubject.getValue().action : noOptions;
                        // Validation is for the incoming playbackRequest, not for the last
                        // request.
                        Single validation = RTILabPlayerKit.getInstance().validate(playbackRequest, playerView.validationContext, options);
                        PollingFunction initFunction = new PollingFunction(2, playerState);
                        // The mapped result is delivered on the Android main thread.
                        Single observed = validation.map(initFunction).observeOn(AndroidSchedulers.mainThread());
                        PollingFunction fallback = new PollingFunction(1, playerView);
                        result = observed.onErrorResumeNext(fallback);
                    }
                    return result;
                }
        }
    }
}
