/*
 * Several unrelated functions share one class, and the kind field picks the branch inside apply
 * and test, while parseKey and fromBundle ignore it. apply turns a consent state into a boolean, a
 * schedule entry into a LiveItem, an error into a failing Single, a Pair into its first Long, or
 * an auth provider into its anonymous token. parseKey rebuilds a Tink HmacKey from its proto
 * serialization and uses the two private helpers to map the hash and prefix enums. test filters
 * either lifecycle events or player results by label.
 */
package app.media;

import androidx.media3.common.util.Assertions;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import androidx.media3.common.MediaItem;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;



import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import it.obvara.tg5.bean.section.live.LiveItem;

import it.mediaset.lab.player.kit.MediaResult;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;

import it.mediaset.lab.sdk.AuthTokenProvider;
import it.mediaset.lab.sdk.ConsentState;

import app.config2.ScheduleEntry;

import java.security.GeneralSecurityException;
import java.util.Calendar;

public final class MultiFunction implements KeyParser.KeyParsingFunction<ProtoKeySerialization>, Predicate,
        Function {
    // Selects which of the merged implementations runs.
    public final int kind;

    /**
     * kind is not checked; a value with no case of its own falls to the default branch, so kind 5
     * in apply asks for an anonymous token and kind 0 in test filters lifecycle events.
     */
    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Boolean orDefault;
        boolean z = true;
        switch (this.kind) {
            case 0:
                // An absent purpose 4 gives FALSE, but a key stored with a null value returns
                // null, which the check below also turns into false.
                orDefault = (Boolean) ((ConsentState) obj).getPurposeConsents().getOrDefault(4, Boolean.FALSE);
                if (orDefault == null || !orDefault.booleanValue()) {
                    z = false;
                }
                return Boolean.valueOf(z);

            case 1:
                {
                    ScheduleEntry entry = (ScheduleEntry) obj;
                    // The item starts with response and active both false; an inactive entry is
                    // returned with only those two fields set.
                    final LiveItem liveItem = new LiveItem();
                    final Boolean inactive = Boolean.FALSE;
                    liveItem.setResponse(inactive);
                    liveItem.setActive(inactive);
                    // For an active entry both flags become true, and the title, date and id are
                    // filled from the entry.
                    if (entry.isActive()) {
                        final Boolean active = Boolean.TRUE;
                        liveItem.setResponse(active);
                        liveItem.setActive(active);
                        liveItem.setTitle(entry.title);
                        String date = null;
                        // If the start time fails to parse, date stays null and the item is still
                        // returned with its other fields.
                        try {
                            Calendar calendar = entry.parseTime(entry.start);
                            date = entry.dateTimeFormat.format(calendar.getTime());
                        } catch (final Exception ex) {
                            // an unparsable start time leaves the date unset
                        }
                        liveItem.setDate(date);
                        liveItem.setId(entry.label);
                    }
                    return liveItem;
                }

            case 2:
                {
                    Throwable error = (Throwable) obj;
                    // Every upstream error becomes a PlayerException with code 1, flag true and
                    // value 0L, handed to Single.error.
                    return Single.error(new PlayerException(1, error, true, Long.valueOf(0L)));
                }

            case 3:
                {
                    Pair pair = (Pair) obj;
                    int initialState = PlayerController.INITIAL_STATE;
                    // Cases 3 and 4 both yield the Pair's first element, which must be a Long or
                    // the cast throws ClassCastException.
                    return (Long) pair.first;
                }

            case 4:
                {
                    Pair pair = (Pair) obj;
                    String sessionId = PlayerView.sessionId;
                    return (Long) pair.first;
                }

            default:
                // Reached for every kind other than 0 to 4.
                return ((AuthTokenProvider) obj).getAnonymousToken();
        }
    }

    public MediaItem.ClippingProperties fromBundle(Bundle fromBundle) {
        // Missing keys take the default clipping values; the minimum duration must be zero or
        // more, and the maximum zero or more or exactly Long.MIN_VALUE.
        return MediaItem.ClippingConfiguration.fromBundle(fromBundle);
    }

    @Override
    public Key parseKey(ProtoKeySerialization protoSerialization, SecretKeyAccess keyAccess) throws GeneralSecurityException {
        // Any other type URL throws IllegalArgumentException here, outside the try, so it is not
        // wrapped.
        if (!protoSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            com.google.crypto.tink.proto.HmacKey proto = com.google.crypto.tink.proto.HmacKey.parseFrom(protoSerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // The GeneralSecurityException thrown here and those from the helpers pass through the
            // catch unchanged.
            if (proto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            HmacParameters.Builder parametersBuilder = HmacParameters.builder();
            // Key size is the length of the stored key bytes, so a 32-byte key value gives a key
            // size of 32; tag size and hash come from the proto params, and the variant comes from
            // the serialization's prefix type.
            parametersBuilder.setKeySizeBytes(proto.getKeyValue().size());
            parametersBuilder.setTagSizeBytes(proto.getParams().getTagSize());
            parametersBuilder.setHashType(toHashType(proto.getParams().getHash()));
            parametersBuilder.setVariant(toVariant(protoSerialization.getOutputPrefixType()));
            HmacParameters parameters = parametersBuilder.build();
            return HmacKey.builder()
                    .setParameters(parameters)
                    .setKeyBytes(SecretBytes.copyFrom(proto.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(keyAccess)))
                    .setIdRequirement(protoSerialization.getIdRequirementOrNull())
                    .build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            // Malformed proto bytes and builder IllegalArgumentExceptions both end up as this one
            // message.
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    /**
     * Only the five SHA hashes map; any other enum value throws and reports its number.
     */
    private static HmacParameters.HashType toHashType(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
                return HmacParameters.HashType.SHA1;
            case SHA224:
                return HmacParameters.HashType.SHA224;
            case SHA256:
                return HmacParameters.HashType.SHA256;
            case SHA384:
                return HmacParameters.HashType.SHA384;
            case SHA512:
                return HmacParameters.HashType.SHA512;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }

    /**
     * RAW becomes NO_PREFIX, and the other three keep their names.
     */
    private static HmacParameters.Variant toVariant(OutputPrefixType prefixType) throws GeneralSecurityException {
        switch (prefixType) {
            case TINK:
                return HmacParameters.Variant.TINK;
            case CRUNCHY:
                return HmacParameters.Variant.CRUNCHY;
            case LEGACY:
                return HmacParameters.Variant.LEGACY;
            case RAW:
                return HmacParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
        }
    }

    @Override
    public boolean test(Object obj) {
        final int kind = this.kind;
        boolean b = false;
        switch (kind) {
            // Used for every kind except 2: only ON_START and ON_STOP pass.
            default:
                {
                    final Lifecycle.Event event = (Lifecycle.Event) obj;
                    b = event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_START;
                    return b;
                }

            case 2:
                {
                    final MediaResult result = (MediaResult) obj;
                    final String sessionId = PlayerView.sessionId;
                    final String label = result.getLabel();
                    // The label is matched without regard to case against six ad and buffering
                    // events; getLabel must return non-null here, or equalsIgnoreCase throws
                    // NullPointerException.
                    b = (label.equalsIgnoreCase("slotStarted") || label.equalsIgnoreCase("impressionStart")
                            || label.equalsIgnoreCase("impressionEnd") || label.equalsIgnoreCase("bufferingStarted")
                            || label.equalsIgnoreCase("bufferingEnded") || label.equalsIgnoreCase("prerollsEnded"));
                    return b;
                }
        }
    }
}
