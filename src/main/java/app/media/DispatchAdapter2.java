package app.media;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import async.Task;
import async.TaskContinuation;
import async.Tasks;
import com.google.common.collect.ImmutableList;
import drm.PlaybackError;
import util.EventPair;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlaybackMode;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.player.kit.internal.PlayerStateHolder;
import it.mediaset.lab.sdk.ConsentState;
import result.PermissionResult;
import util.BundleUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The kind number picks unrelated branches in each method, so kind 3 builds a PlayerException in
 * apply but reads a Boolean in test. fromBundle and then ignore kind.
 */
public final class DispatchAdapter2 implements Bundleable.Creator, TaskContinuation, Predicate, Consumer, Function {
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
                return RTILabOVPKit.tokenDataError(throwable);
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
                RTILabLoginKit.ignoreUpdateUserInfoError((Throwable) ok);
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
                return RTILabOVPKit.bookmarkProgressChanged((EventPair) ok);
            case 5: {
                final Pair pair = (Pair) ok;
                final int currentState = PlayerController.currentState;
                // Reference comparison is enough for an enum constant, and only the pair's second
                // element is checked.
                return pair.second == PlaybackMode.VOD;
            }
            default:
                // Kinds 0 to 2 and any other unlisted kind fall through to this check.
                return RTILabPlayerKit.isPlayerViewAdapter(ok);
        }
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        // Clipping and ads are optional, and an absent sub-bundle gives null rather than an
        // exception.
        final Bundle clippingBundle = bundle.getBundle(MediaEntry.MediaItem.KEY_CLIPPING);
        final MediaEntry.ClippingConfiguration clippingConfiguration = (clippingBundle == null) ? null :
                (MediaEntry.ClippingConfiguration) MediaEntry.ClippingConfiguration.CREATOR.fromBundle(clippingBundle);
        final Bundle adsConfigurationBundle = bundle.getBundle(MediaEntry.MediaItem.KEY_ADS);
        final MediaEntry.AdsConfiguration adsConfiguration = (adsConfigurationBundle == null) ? null :
                (MediaEntry.AdsConfiguration) MediaEntry.AdsConfiguration.CREATOR.fromBundle(adsConfigurationBundle);
        final List<Bundle> versionBundles = bundle.getParcelableArrayList(MediaEntry.MediaItem.KEY_VERSIONS);
        final ImmutableList<SemanticVersion> upgradableVersions;
        // A missing version list gives an empty list, but a null entry inside it throws.
        if (versionBundles == null) {
            upgradableVersions = ImmutableList.of();
        } else {
            final ImmutableList.Builder<SemanticVersion> builder = new ImmutableList.Builder<>();
            for (int i = 0; i < versionBundles.size(); ++i) {
                final Bundle versionBundle = versionBundles.get(i);
                Objects.requireNonNull(versionBundle);
                // Absent fields default to 0, so an empty entry reads as version 0.0.0.
                builder.add(new SemanticVersion(versionBundle.getInt(SemanticVersion.MAJOR, 0), versionBundle.getInt(SemanticVersion.MINOR, 0), versionBundle.getInt(SemanticVersion.PATCH, 0)));
            }
            upgradableVersions = builder.build();
        }
        final List<Bundle> trackBundles = bundle.getParcelableArrayList(MediaEntry.MediaItem.KEY_TRACKS);
        final ImmutableList<MediaEntry.TrackInfo> trackInfos;
        if (trackBundles == null) {
            trackInfos = ImmutableList.of();
        } else {
            trackInfos = BundleUtils.fromBundleList(MediaEntry.TrackInfo.CREATOR, trackBundles);
        }
        // An absent start position defaults to Long.MIN_VALUE + 1 (-9223372036854775807).
        final long startPositionMs = bundle.getLong(MediaEntry.MediaItem.KEY_START_POSITION_MS, -9223372036854775807L);
        // The URI is mandatory and throws if missing; media id and cache key may stay null.
        return new MediaEntry.MediaItem(Objects.requireNonNull((Uri) bundle.getParcelable(MediaEntry.MediaItem.KEY_URI)), bundle.getString(MediaEntry.MediaItem.KEY_MEDIA_ID), clippingConfiguration, adsConfiguration, upgradableVersions, bundle.getString(MediaEntry.MediaItem.KEY_CUSTOM_CACHE_KEY), trackInfos, null, startPositionMs);
    }
}
