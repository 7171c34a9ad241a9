/*
 * Gathers several callbacks into one class, whose kind field picks the branch where a method
 * switches on it. extract classifies the running device from system features and ignores kind.
 * With kind 0, fromBundle rebuilds a TrackSelectionInfo, reading the same keys
 * TrackSelectionInfo.toBundle writes. test reads a player exception or an internal state, and
 * parseKey turns a serialized XChaCha20-Poly1305 key into a Tink key. No state beyond kind is
 * kept.
 */
package app.media;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.media3.common.TrackGroup;

import com.google.common.primitives.Ints;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.SecretBytes;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.PlayerInternalState;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DeviceTypeAdapter implements LibraryVersionComponent.VersionExtractor<Context>, Bundleable.Creator,
        KeyParser.KeyParsingFunction<ProtoKeySerialization>, Predicate {
    // Selects which of the callbacks below this instance stands for.
    public final int kind;

    /**
     * Kind is not range-checked, so an unlisted value reaches the default branch of fromBundle and
     * test.
     */
    public DeviceTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String extract(final Context context) {
        // The checks run in a fixed order, so a device reporting both the television and watch
        // features yields "tv". A device with none of the four features yields an empty string,
        // not null.
        final int apiLevel = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        // The embedded feature is only queried on API level 26 or later. Below that, such a device
        // falls through to the empty string.
        if (apiLevel >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    @Override
    public final Bundleable fromBundle(final Bundle bundle) {
        switch (kind) {
            // Both entries are mandatory: a missing track-group bundle or index array fails with
            // NullPointerException before any object is built.
            case 0: {
                final Bundle trackGroupBundle = bundle.getBundle(TrackSelectionInfo.FIELD_TRACK_GROUP);
                Objects.requireNonNull(trackGroupBundle);
                final TrackGroup trackGroup = TrackGroup.fromBundle(trackGroupBundle);
                final int[] trackIndices = bundle.getIntArray(TrackSelectionInfo.FIELD_TRACK_INDICES);
                Objects.requireNonNull(trackIndices);
                final List<Integer> indices;
                // An empty array maps to the shared empty list. A non-empty one is wrapped as a
                // list view over the array, which the TrackSelectionInfo constructor then
                // range-checks and copies.
                if (trackIndices.length == 0) {
                    indices = Collections.emptyList();
                } else {
                    indices = Ints.asList(trackIndices);
                }
                return new TrackSelectionInfo(trackGroup, indices);
            }
            default:
                // Was media3-session's own PlayerInfo.BundlingExclusions creator, package-private in
                // that library; only kind 0 is built as a creator (TrackSelectionInfo), so no job
                // reaches it. What its steps did:
                // Both flags default to false when their keys are absent.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean test(final Object o) {
        // Kind 4 passes a player exception whose playbackStopped flag is set. Any other kind
        // passes an internal state whose status equals 6.
        switch (kind) {
            case 4:
                return ((PlayerException) o).playbackStopped;
            default:
                final PlayerInternalState playerInternalState = (PlayerInternalState) o;
                final String TAG = PlayerView.sessionId;
                return playerInternalState.getStatus() == 6;
        }
    }

    /**
     * Follows the AES-EAX parser's steps without the key-size and IV checks. The type URL and
     * version 0 are required, and the prefix ordinal picks the variant: 1 gives TINK, 2 and 4 give
     * CRUNCHY, 3 gives NO_PREFIX, and anything else throws.
     */
    @Override
    public final Key parseKey(final ProtoKeySerialization protoSerialization, final SecretKeyAccess access) throws GeneralSecurityException {
        if (!protoSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            final com.google.crypto.tink.proto.XChaCha20Poly1305Key keyProto = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(protoSerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            final OutputPrefixType prefixType = protoSerialization.getOutputPrefixType();
            final int ordinal = prefixType.ordinal();
            final XChaCha20Poly1305Parameters.Variant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                    }
                } else {
                    variant = XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                }
            } else {
                variant = XChaCha20Poly1305Parameters.Variant.TINK;
            }
            // No key length is checked in this method. The raw bytes, copied only under the
            // caller's secret-key access, go to create together with the serialized id
            // requirement.
            return XChaCha20Poly1305Key.create(variant, SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)), protoSerialization.getIdRequirementOrNull());
        } catch (final InvalidProtocolBufferException e) {
            // A payload that is not a valid XChaCha20Poly1305Key proto becomes a
            // GeneralSecurityException.
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }
}
