package app.media;

import androidx.media3.common.util.Assertions;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.ads.ei0;

import hmac.HmacKey;
import hmac.HmacKeySerializer;
import hmac.HmacParameters;

import hmacproto.HmacKeyProto;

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

/**
 * kind picks the branch in apply and test. fromBundle and g ignore it.
 */
public final class MultiFunction implements Bundleable.Creator, com.google.crypto.tink.internal.b_2.a_2, Predicate,
        Function {
    // Selects which of the merged implementations runs.
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Boolean orDefault;
        boolean z = true;
        switch (this.kind) {
            case 0:
                // A missing or null consent for purpose 4 counts as false.
                orDefault = (Boolean) ((ConsentState) obj).getPurposeConsents().getOrDefault(4, Boolean.FALSE);
                if (orDefault == null || !orDefault.booleanValue()) {
                    z = false;
                }
                return Boolean.valueOf(z);

            case 1:
                {
                    ScheduleEntry entry = (ScheduleEntry) obj;
                    // The item starts inactive with response false. Only an active entry fills in
                    // title, date and id, so inactive entries leave them unset.
                    final LiveItem liveItem = new LiveItem();
                    final Boolean inactive = Boolean.FALSE;
                    liveItem.setResponse(inactive);
                    liveItem.setActive(inactive);
                    if (entry.isActive()) {
                        final Boolean active = Boolean.TRUE;
                        liveItem.setResponse(active);
                        liveItem.setActive(active);
                        liveItem.setTitle(entry.title);
                        String date = null;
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
                    // value 0L, handed to a0_2.f.
                    return io.reactivex.a0_2.f(new PlayerException(1, error, true, Long.valueOf(0L)));
                }

            case 3:
                {
                    Pair pair = (Pair) obj;
                    int initialState = PlayerController.INITIAL_STATE;
                    // Returns the pair's first element, which must be a Long or the cast throws.
                    // Cases 3 and 4 give the same result.
                    return (Long) pair.first;
                }

            case 4:
                {
                    Pair pair = (Pair) obj;
                    String sessionId = PlayerView.sessionId;
                    return (Long) pair.first;
                }

            default:
                // Every kind above 4 returns the anonymous token.
                return ((AuthTokenProvider) obj).getAnonymousToken();
        }
    }

    @Override
    public Bundleable fromBundle(Bundle fromBundle) {
        final ProgressConfig.Defaults.Builder builder = new ProgressConfig.Defaults.Builder();
        final ProgressConfig.Defaults defaults = ProgressConfig.Defaults.DEFAULT;
        final long defaultMinDuration = defaults.minDurationMs;
        // Missing keys take the values from ProgressConfig.Defaults.DEFAULT.
        final long minDuration = fromBundle.getLong(ProgressConfig.Defaults.FIELD_MIN_DURATION_MS, defaultMinDuration);
        // The minimum duration must be zero or more.
        Assertions.checkArgument(minDuration >= 0L);
        builder.minDurationMs = minDuration;
        final long defaultMaxDuration = defaults.maxDurationMs;
        final long maxDuration = fromBundle.getLong(ProgressConfig.Defaults.FIELD_MAX_DURATION_MS, defaultMaxDuration);
        // The maximum must be zero or more, or exactly Long.MIN_VALUE, the only negative value
        // accepted.
        Assertions.checkArgument(maxDuration == Long.MIN_VALUE || maxDuration >= 0L);
        builder.maxDurationMs = maxDuration;
        final boolean enabled = defaults.enabled;
        builder.enabled = fromBundle.getBoolean(ProgressConfig.Defaults.FIELD_ENABLED, enabled);
        final boolean repeat = defaults.repeat;
        builder.repeat = fromBundle.getBoolean(ProgressConfig.Defaults.FIELD_REPEAT, repeat);
        final boolean shuffle = defaults.shuffle;
        builder.shuffle = fromBundle.getBoolean(ProgressConfig.Defaults.FIELD_SHUFFLE, shuffle);
        return new ProgressConfig.Config(builder);
    }

    @Override
    public com.google.gson.internal.k_2 g(com.google.crypto.tink.internal.u_2 serialization) throws GeneralSecurityException {
        androidx.activity.c0_2 keyAccess = androidx.activity.c0_2.d;
        com.google.crypto.tink.internal.s_2 protoSerialization = (com.google.crypto.tink.internal.s_2) serialization;
        com.google.crypto.tink.internal.m_2 parser = HmacKeySerializer.PARSER;
        // The type URL is checked before any bytes are parsed.
        if (!protoSerialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            HmacKeyProto proto = HmacKeyProto.parseFrom(protoSerialization.c, com.google.crypto.tink.shaded.protobuf.p_2.a());
            // Only version 0 keys are accepted.
            if (proto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            HmacParameters.Builder parametersBuilder = new HmacParameters.Builder();
            // Key size is taken from the actual key bytes, so a 32-byte key value gives keySize
            // 32.
            parametersBuilder.keySize = proto.getKeyValue().size();
            parametersBuilder.tagSize = proto.getParams().getTagSize();
            parametersBuilder.hashType = HmacKeySerializer.toHashType(proto.getParams().getHash());
            // The variant comes from the serialization's own field, not from the proto params.
            parametersBuilder.variant = HmacKeySerializer.toVariant(protoSerialization.e);
            HmacParameters parameters = parametersBuilder.build();
            HmacKey.Builder keyBuilder = new HmacKey.Builder();
            keyBuilder.parameters = parameters;
            keyBuilder.keyBytes = ei0.c(proto.getKeyValue().C(), keyAccess);
            keyBuilder.idRequirement = protoSerialization.f;
            return keyBuilder.build();
        } catch (com.google.crypto.tink.shaded.protobuf.a0_2 | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    @Override
    public boolean test(Object obj) {
        final int kind = this.kind;
        boolean b = false;
        // kind 2 filters player results by label. Every other kind passes only ON_START and
        // ON_STOP lifecycle events.
        switch (kind) {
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
                    // Labels are compared ignoring case. A null label throws NullPointerException.
                    b = (label.equalsIgnoreCase("slotStarted") || label.equalsIgnoreCase("impressionStart")
                            || label.equalsIgnoreCase("impressionEnd") || label.equalsIgnoreCase("bufferingStarted")
                            || label.equalsIgnoreCase("bufferingEnded") || label.equalsIgnoreCase("prerollsEnded"));
                    return b;
                }
        }
    }
}
