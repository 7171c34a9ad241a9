/*
 * Bundle creator for PercentageRating, parser that turns a Tink proto serialization into an
 * AES-GCM key, and a set of small RxJava and listener callbacks in one class. fromBundle is the
 * reverse of PercentageRating.toBundle, while parseKey validates the serialized key before
 * building parameters and key. Both constructors ignore their arguments and keep no state.
 */
package app.media;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class TinkKeyAdapter implements Bundleable.Creator, KeyParser.KeyParsingFunction<ProtoKeySerialization>, Predicate, BiFunction, ListenerSet.Event {
    public TinkKeyAdapter(AnalyticsListener.EventTime isTestOrWasRequested, int chapterIndex, long elapsedUptimeMs, long elapsedXMediaFrames) {
    }

    public TinkKeyAdapter() {
    }
    /**
     * Maps codes 1 to 5 to names; any other code, such as 0, returns the four-letter string
     * "null", not a null reference.
     */
    public static String describeMode(int n) {
        if (n == 1) {
            return "NORMAL";
        }
        if (n == 2) {
            return "ALWAYS";
        }
        if (n == 3) {
            return "NEVER";
        }
        if (n == 4) {
            return "NOT_NEGATIVE";
        }
        if (n == 5) {
            return "EXCEEDS_PAD";
        }
        return "null";
    }

    public Object map(Object t) {
        // Returns the cursor's moveToNext result boxed as Boolean, advancing the cursor as a side
        // effect.
        return ((Cursor) t).moveToNext();
    }
    public Object readJson(JsonReader reader) {
        // Was Firebase Crashlytics' own report-parsing lambda, internal to that library.
        throw new UnsupportedOperationException();
    }
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Rejects bundles whose type is not 1, including ones with no type key, which read as -1.
        androidx.media3.common.util.Assertions.checkArgument(bundle.getInt(Rating.FIELD_TYPE, -1) == 1);

        float percent = bundle.getFloat(PercentageRating.TAG_PERCENT, -1.0f);
        // An absent percent also reads as -1 and yields an unrated rating; any other stored value
        // outside 0 to 100 makes the constructor throw.
        return percent == -1.0f ? new PercentageRating() : new PercentageRating(percent);
    }

    public void setFlag(boolean enabled) {
        // Was the Facebook SDK's own feature-check lambda, internal to that library.
        throw new UnsupportedOperationException();
    }

    @Override
    public Key parseKey(ProtoKeySerialization losParameters, SecretKeyAccess access) throws GeneralSecurityException {
        // A wrong type URL raises IllegalArgumentException rather than GeneralSecurityException.
        if (!losParameters.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        try {
            com.google.crypto.tink.proto.AesGcmKey keyMessage = com.google.crypto.tink.proto.AesGcmKey.parseFrom(losParameters.getValue(), ExtensionRegistryLite.getEmptyRegistry());

            if (keyMessage.getVersion() != (0)) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            AesGcmParameters.Builder aesBuilder = AesGcmParameters.builder();
            int keyLength = keyMessage.getKeyValue().size();

            // Only AES-128, AES-192 and AES-256 key sizes pass; a 20-byte key is rejected.
            if (keyLength != 16 && keyLength != 24 && keyLength != 32)
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keyLength));

            aesBuilder.setKeySizeBytes(keyLength);
            // IV and tag sizes are fixed at 12 and 16 bytes rather than read from the
            // serialization.
            aesBuilder.setIvSizeBytes(12);
            aesBuilder.setTagSizeBytes(16);

            OutputPrefixType prefixType = losParameters.getOutputPrefixType();
            // Switches on the enum ordinal, not its proto number: ordinals 2 and 4 both map to
            // CRUNCHY, and 0 or any unlisted ordinal fails, with the message reporting the proto
            // number.
            switch (prefixType.ordinal()) {
                case 1:
                    aesBuilder.setVariant(AesGcmParameters.Variant.TINK);
                    break;
                case 2:
                case 4:
                    aesBuilder.setVariant(AesGcmParameters.Variant.CRUNCHY);
                    break;
                case 3:
                    aesBuilder.setVariant(AesGcmParameters.Variant.NO_PREFIX);
                    break;
                default:
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }

            AesGcmParameters parameters1 = aesBuilder.build();
            return AesGcmKey.builder()
                    .setParameters(parameters1)
                    .setKeyBytes(SecretBytes.copyFrom(keyMessage.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                    .setIdRequirement(losParameters.getIdRequirementOrNull())
                    .build();
        } catch (InvalidProtocolBufferException unused) {
            // Malformed proto bytes surface as GeneralSecurityException, with the parse exception
            // not attached as cause.
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    @Override
    public boolean test(Object arg) {
        Boolean value = (Boolean) arg;
        // Unboxes the Boolean, so null throws NullPointerException.
        return value;
    }

    public Object apply(Object event, Object duration) {
        // Returns the second argument unchanged; the first is only cast, so a non-Long throws
        // ClassCastException.
        Long bookmark = (Long) event;
        Boolean status = (Boolean) duration;
        return status;
    }
}
