/*
 * Serves as both an RxJava Consumer and an RxJava Function, with kind choosing a branch in accept
 * and in apply independently. The same kind therefore does unrelated work in each method. accept
 * pushes values into subjects, sets a login flag, sends playback progress events and keeps the
 * tracking user id current. apply builds play requests, converts stored continue-watch entries and
 * looks up licensing server URLs. The target's type depends on kind and is checked only by the
 * casts.
 */
package app.reactive;

import android.util.Pair;

import util.EventPair;
import drm.license.ReleaseEvent;
import events.PlayerEvent;
import events.ProgressInfo;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import it.obvara.tg5.activity.VodActivity;
import it.mediaset.lab.ovp.kit.internal.LocalContinueWatchStorage;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerTracker;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;
import login.LoginFlow;
import playback.PlayRequestFactory;
import tracking.TrackingData;

import java.util.Map;

public final class DualConsumerFunction implements Function, Consumer {
    public final Object target;
    public final int kind;

    public DualConsumerFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 0:
                ((io.reactivex.subjects.BehaviorSubject) target).onNext(arg);
                break;
            case 1:
                ((LoginFlow) target).dismissed = true;
                break;
            case 2: {
                ReleaseEvent event = (ReleaseEvent) arg;
                if (event.isReleased()) {
                    // throws a NullPointerException
                    throw null;
                }
                break;
            }
            case 3:
                break;
            case 4:
                ((PlayerController) target).downloadControl.setConnected((Boolean) arg);
                break;
            case 5: {
                PlayerView playerView = (PlayerView) target;
                Pair pair = (Pair) arg;
                long position = (Long) pair.first;
                long duration = (Long) pair.second;
                PlayerState item = playerView.currentMedia;
                // Progress is sent only while the current media has VOD status; with no current
                // media nothing is sent.
                if (item != null && item.getStatus() == MediaType.VOD) {
                    PlayerEvent.Builder event = playerView.eventBuilder("progress");
                    ProgressInfo.Builder info = new ProgressInfo.Builder();
                    info.position = (int) position;
                    // Float division: a position of 30000 and a duration of 120000 give 0.25. A
                    // duration of 0 yields Infinity or NaN rather than an exception.
                    info.progress = (float) position / duration;
                    playerView.sendEvent(event, info);
                }
                break;
            }
            case 6: {
                PlayerTracker.CurrentMediaSource source = (PlayerTracker.CurrentMediaSource) target;
                SdkResult state = (SdkResult) arg;
                SdkResult.AuthStatus status = state.status();
                TrackingData data = source.trackingData;
                // Anonymous sessions clear the user id and remove the "player" key from the
                // tracker params. Other sessions copy the uid only when both user and uid are
                // non-null, so otherwise the previous id stays.
                if (status == SdkResult.AuthStatus.ANONYMOUS) {
                    data.userId = null;
                    source.tracker.params.remove("player");
                } else {
                    RTILabUser user = state.user();
                    if (user != null && user.uid() != null) {
                        data.userId = user.uid();
                    }
                }
                break;
            }
            default:
                ((AuthManager2) target).responses.onNext(AuthResponse.of((EventPair) arg));
                break;
        }
    }

    @Override
    public Object apply(Object arg) throws Exception {
        // Kind 0 builds a play request for the activity, kind 1 converts a map entry to a
        // continue-watch item, and any other kind gets a licensing server URL for the string.
        switch (kind) {
            case 0:
                return PlayRequestFactory.getInstance().create((ProgramPlayRequest) arg, (VodActivity) target);
            case 1:
                return LocalContinueWatchStorage.toContinueWatch((LocalContinueWatchStorage) target, (Map.Entry) arg);
            default:
                return RTILabPlayerKit.getLicensingServerUrl((RTILabPlayerKit) target, (String) arg);
        }
    }
}
