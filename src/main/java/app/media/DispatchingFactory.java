package app.media;

import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.session.SessionCommand;

import util.EventPair;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.internal.PlayerStateEvent;

/**
 * One object serves three interfaces. kind picks the branch in fromBundle and test, while apply
 * ignores kind.
 */
public final class DispatchingFactory implements Bundleable.Creator, Predicate {
    // Selects which of the merged implementations runs.
    public final int kind;

    public DispatchingFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Lists each transport context that at least one event points at. "distinct" keeps a context
     * to one row however many events share it, and contexts with no events are left out.
     */
    public final Object apply(Object obj) {
        // What the steps of this method did:
        // The query has no placeholders, so the selection arguments are empty.
        // Was datatransport's own SQLiteEventStore lambda, package-private in that library.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // What the steps of this method did:
        // kinds 0, 1 and 2 each decode their own type. Any other value decodes a ProxyConfig.
        // Missing arrays become empty ones, so Settings never receives null for ints,
        // uris or longs.
        // When the stored binder is a SessionInfo.LocalBinder, its outer SessionInfo
        // is returned directly and no other key is read.
        // fails fast when the remote binder is missing
        // Without a command list, q0_2.e is used in place of null.
        // Each absent nested bundle falls back to that type's DEFAULT, and absent
        // extras fall back to Bundle.EMPTY, so SessionInfo gets no null in these
        // slots.
        // Uses the local MediaSessionBinder if the binder holds one under the
        // IMediaSession descriptor. Otherwise calls go through a Stub.Proxy over
        // the binder.
        // playerCommands is passed before libraryCommands, the reverse of the
        // order they are read in. Keep the arguments aligned with the constructor.
        // A nonzero error code alone builds the config. Name and extras are read only
        // when the code is 0 or absent.
        // fails fast when the name is missing
        // kinds 0, 1 and 2 each decode their own type. Any other value decodes a SessionCommand.
        switch (this.kind) {
            case 0:
                return AdPlaybackState.AdGroup.fromBundle(bundle);

            case 1:
                {
                    // Absent fields fall back to 0 for width, height and rotation and to 1.0 for
                    // the ratio, so an empty bundle gives a 0x0 size with ratio 1.
                    int width = bundle.getInt(VideoSize.FIELD_WIDTH, 0);
                    int height = bundle.getInt(VideoSize.FIELD_HEIGHT, 0);
                    int rotation = bundle.getInt(VideoSize.FIELD_ROTATION, 0);
                    float ratio = bundle.getFloat(VideoSize.FIELD_RATIO, 1.0f);
                    return new VideoSize(ratio, width, height, rotation);
                }

            case 2:
                // Was media3-session's own ConnectionState creator, package-private in that library.
                throw new UnsupportedOperationException();

            default:
                return SessionCommand.fromBundle(bundle);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 7:
                // Unboxes the pair's second element, which must be a Boolean.
                return (Boolean) ((EventPair) obj).second;
            case 6:
                {
                    PlayerStateEvent event = (PlayerStateEvent) obj;
                    int initialState = PlayerController.INITIAL_STATE;
                    // Only events whose state equals 2 pass.
                    return event.state() == 2;
                }
            // kind 5 and every unlisted kind treat the input itself as a Boolean. A null input
            // throws NullPointerException on unboxing.
            case 5:
                return (Boolean) obj;
            default:
                return (Boolean) obj;
        }
    }
}
