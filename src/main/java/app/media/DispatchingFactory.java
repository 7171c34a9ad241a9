package app.media;

import android.app.PendingIntent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import app.background.ControllerSet;
import app.background.ConfigUpdater;
import app.background.MediaSessionBinder;
import app.background.ProxyConfig;
import app.background.SessionCommand;
import app.background.SessionInfo;

import com.google.android.gms.internal.cast.k2_2;

import eventmapping.TransportContextMapper;
import mediautil.ParcelUtils;
import util.EventPair;
import logging.EventLogger;
import eventstore.SqliteEventStore;
import binder.BinderBundles;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.internal.PlayerStateEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves three interfaces. kind picks the branch in fromBundle and test, while apply
 * ignores kind.
 */
public final class DispatchingFactory implements Bundleable.Creator, SqliteEventStore.CursorMapper, Predicate {
    // Selects which of the merged implementations runs.
    public final int kind;

    public DispatchingFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Lists each transport context that at least one event points at. "distinct" keeps a context
     * to one row however many events share it, and contexts with no events are left out.
     */
    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventLogger logger = SqliteEventStore.LOGGER;
        // The query has no placeholders, so the selection arguments are empty.
        return (List) SqliteEventStore.mapCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]), new TransportContextMapper());
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // kinds 0, 1 and 2 each decode their own type. Any other value decodes a ProxyConfig.
        switch (this.kind) {
            case 0:
                {
                    long sequence = bundle.getLong(HighlightFilter.Settings.KEY_SEQUENCE);
                    int type = bundle.getInt(HighlightFilter.Settings.KEY_TYPE);
                    int flags = bundle.getInt(HighlightFilter.Settings.KEY_FLAGS);
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList(HighlightFilter.Settings.KEY_URIS);
                    int[] intArray = bundle.getIntArray(HighlightFilter.Settings.KEY_INTS);
                    long[] longArray = bundle.getLongArray(HighlightFilter.Settings.KEY_LONGS);
                    long offset = bundle.getLong(HighlightFilter.Settings.KEY_OFFSET);
                    boolean enabled = bundle.getBoolean(HighlightFilter.Settings.KEY_ENABLED);
                    // Missing arrays become empty ones, so Settings never receives null for ints,
                    // uris or longs.
                    int[] ints = intArray == null ? new int[0] : intArray;
                    Uri[] uris = parcelableArrayList == null ? new Uri[0]
                            : (Uri[]) parcelableArrayList.toArray(new Uri[0]);
                    long[] longs = longArray == null ? new long[0] : longArray;
                    return new HighlightFilter.Settings(sequence, type, flags, ints, uris, longs, offset, enabled);
                }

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
                {
                    IBinder localBinder = k2_2.g(bundle, SessionInfo.KEY_LOCAL_BINDER);
                    SessionInfo sessionInfo;
                    // When the stored binder is a SessionInfo.LocalBinder, its outer SessionInfo
                    // is returned directly and no other key is read.
                    if (localBinder instanceof SessionInfo.LocalBinder) {
                        sessionInfo = ((SessionInfo.LocalBinder) localBinder).outer;
                    } else {
                        int version = bundle.getInt(SessionInfo.KEY_VERSION, 0);
                        int libraryVersion = bundle.getInt(SessionInfo.KEY_LIBRARY_VERSION, 0);
                        IBinder binder = BinderBundles.getBinder(bundle, SessionInfo.KEY_REMOTE_BINDER);
                        // fails fast when the remote binder is missing
                        binder.getClass();
                        PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable(SessionInfo.KEY_PENDING_INTENT);
                        ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(SessionInfo.KEY_COMMANDS);
                        com.google.common.collect.q0_2 commands;
                        // Without a command list, q0_2.e is used in place of null.
                        if (parcelableArrayList2 != null) {
                            commands = ParcelUtils.copyOf(SessionCommand.CREATOR, parcelableArrayList2);
                        } else {
                            com.google.common.collect.u_2.b_2 emptyIterator = com.google.common.collect.u_2.b;
                            commands = com.google.common.collect.q0_2.e;
                        }
                        // Each absent nested bundle falls back to that type's DEFAULT, and absent
                        // extras fall back to Bundle.EMPTY, so SessionInfo gets no null in these
                        // slots.
                        Bundle controllerSetBundle = bundle.getBundle(SessionInfo.KEY_CONTROLLER_SET);
                        ControllerSet controllerSet = controllerSetBundle == null ? ControllerSet.DEFAULT
                                : (ControllerSet) ControllerSet.CREATOR.fromBundle(controllerSetBundle);
                        Bundle libraryCommandsBundle = bundle.getBundle(SessionInfo.KEY_LIBRARY_COMMANDS);
                        PlayerCommands.CommandResult libraryCommands = libraryCommandsBundle == null
                                ? PlayerCommands.CommandResult.DEFAULT
                                : (PlayerCommands.CommandResult) PlayerCommands.CommandResult.CREATOR.fromBundle(libraryCommandsBundle);
                        Bundle playerCommandsBundle = bundle.getBundle(SessionInfo.KEY_PLAYER_COMMANDS);
                        PlayerCommands.CommandResult playerCommands = playerCommandsBundle == null
                                ? PlayerCommands.CommandResult.DEFAULT
                                : (PlayerCommands.CommandResult) PlayerCommands.CommandResult.CREATOR.fromBundle(playerCommandsBundle);
                        Bundle extras2 = bundle.getBundle(SessionInfo.KEY_SESSION_EXTRAS);
                        Bundle extras3 = bundle.getBundle(SessionInfo.KEY_LIBRARY_EXTRAS);
                        Bundle extras4 = bundle.getBundle(SessionInfo.KEY_CONFIG);
                        ConfigUpdater config = extras4 == null ? ConfigUpdater.DEFAULT
                                : (ConfigUpdater) ConfigUpdater.CREATOR.fromBundle(extras4);
                        int stubVersion = MediaSessionBinder.Stub.VERSION;
                        // Uses the local MediaSessionBinder if the binder holds one under the
                        // IMediaSession descriptor. Otherwise calls go through a Stub.Proxy over
                        // the binder.
                        IInterface localInterface = binder.queryLocalInterface("androidx.media3.session.IMediaSession");
                        MediaSessionBinder session = localInterface != null && localInterface instanceof MediaSessionBinder
                                ? (MediaSessionBinder) localInterface
                                : new MediaSessionBinder.Stub.Proxy(binder);
                        Bundle sessionExtras = extras2 == null ? Bundle.EMPTY : extras2;
                        Bundle libraryExtras = extras3 == null ? Bundle.EMPTY : extras3;
                        // playerCommands is passed before libraryCommands, the reverse of the
                        // order they are read in. Keep the arguments aligned with the constructor.
                        sessionInfo = new SessionInfo(version, libraryVersion, session, pendingIntent, commands, controllerSet,
                                playerCommands, libraryCommands, sessionExtras, libraryExtras, config);
                    }
                    return sessionInfo;
                }

            default:
                {
                    int errorCode = bundle.getInt(ProxyConfig.FIELD_ERROR_CODE, 0);
                    ProxyConfig proxyConfig;
                    // A nonzero error code alone builds the config. Name and extras are read only
                    // when the code is 0 or absent.
                    if (errorCode != 0) {
                        proxyConfig = new ProxyConfig(errorCode);
                    } else {
                        String name = bundle.getString(ProxyConfig.FIELD_NAME);
                        // fails fast when the name is missing
                        name.getClass();
                        Bundle extras = bundle.getBundle(ProxyConfig.FIELD_EXTRAS);
                        Bundle extrasOrEmpty = extras == null ? Bundle.EMPTY : extras;
                        proxyConfig = new ProxyConfig(extrasOrEmpty, name);
                    }
                    return proxyConfig;
                }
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
                    return event.getState() == 2;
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
