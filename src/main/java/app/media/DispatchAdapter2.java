package app.media;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.MediaItem;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import drm.license.PlaybackError;
import util.EventPair;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.player.kit.internal.PlayerStateHolder;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.SdkException;
import result.PermissionResult;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The kind number picks unrelated branches in each method, so kind 3 builds a PlayerException in
 * apply but reads a Boolean in test. fromBundle and then ignore kind.
 */
public final class DispatchAdapter2 implements SuccessContinuation, Predicate, Consumer, Function {
    // Selects which of the callbacks below this instance stands for.
    public final int kind;

    public DispatchAdapter2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object ok) {
        switch (kind) {
            case 0: {
                final Throwable throwable = (Throwable) ok;
                // A failed token lookup fails as an SdkException, as RTILabOVPKit.tokenData does
                // inline.
                return Single.error(new SdkException(throwable));
            }
            case 1:
                final PlayerStateHolder holder = (PlayerStateHolder) ok;
                return holder.getState();
            case 2:
                final ConsentState consentState = (ConsentState) ok;
                return consentState.getVendorConsents();
            case 3: {
                final PlaybackError playbackError = (PlaybackError) ok;
                // Fatal errors map to code 2 and the others to 3, and the original timestamp is
                // kept.
                int code = (playbackError.isFatal() ? 2 : 3);
                return new PlayerException(code, playbackError.getError(), true,
                        playbackError.getTimestamp());
            }
            case 4:
                // Ignores its argument and always yields the same result.
                return PermissionResult.fromCode(5);
            default:
                // Every kind other than 0 to 4 lands here; entrySet is a live view of the map, not
                // a copy.
                final Map config = (Map) ok;
                return config.entrySet();
        }
    }

    @Override
    public Task then(Object ok) {
        // The incoming value is ignored, so every kind continues the same way.
        return Tasks.forResult(null);
    }

    @Override
    public void accept(final Object ok) {
        switch (kind) {
            case 0:
                // The error of storing the user info is ignored, as RTILabLoginKit.updateUserInfo
                // does inline.
                final Throwable error = (Throwable) ok;
                return;
            case 1: {
                final String TAG = PlayerView.sessionId;
                return;
            }
            default: {
                final String TAG = PlayerView.sessionId;
                return;
            }
        }
    }

    @Override
    public boolean test(final Object ok) {
        switch (kind) {
            case 3:
                return RTILabOVPKit.localContinueWatchFlag((Boolean) ok);
            case 4:
                // Only a bookmark whose position differs from its duration passes, as
                // RTILabOVPKit.getBookmarkByFeedId filters inline.
                final EventPair bookmark = (EventPair) ok;
                return !Objects.equals(bookmark.first, bookmark.second);
            case 5: {
                final Pair pair = (Pair) ok;
                final int currentState = PlayerController.INITIAL_STATE;
                // Reference comparison is enough for an enum constant, and only the pair's second
                // element is checked.
                return pair.second == MediaType.VOD;
            }
            default:
                // Kinds 0 to 2 and any other unlisted kind fall through to this check.
                return RTILabPlayerKit.isPlayerViewAdapter(ok);
        }
    }

    public MediaItem.LocalConfiguration fromBundle(final Bundle bundle) {
        // Clipping and ads are optional, and an absent sub-bundle gives null rather than an
        // exception; a missing stream key or track list gives an empty list. The URI is
        // mandatory and throws if missing; media id and cache key may stay null.
        return MediaItem.LocalConfiguration.fromBundle(bundle);
    }
}
