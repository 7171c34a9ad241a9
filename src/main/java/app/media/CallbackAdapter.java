/*
 * Gathers many unrelated single-method callbacks into one class: RxJava functions and predicates,
 * a consumer, a Tink key parser, a bundle creator, a JSON parser and a deferred-component handler.
 * The kind fixed at construction picks the branch in the two-argument apply, the one-argument
 * apply and the one-argument test. accept, fromBundle, parse, the two-argument test and parseKey
 * behave the same for every kind, and handle does nothing. Each branch casts its untyped arguments
 * to the types it expects, so an argument of another type fails with ClassCastException. No state
 * beyond kind is kept between calls.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Pair;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.SecretBytes;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import util.EventPair;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import it.obvara.tg5.config.model.kit.AuthConfig;
import it.mediaset.lab.login.kit.AutoValue_RTILabLoginKitConfig;
import it.mediaset.lab.login.kit.RTILabLoginKitConfig;
import it.mediaset.lab.player.kit.LoadResult;
import it.mediaset.lab.player.kit.PlayerCommand;
import it.mediaset.lab.player.kit.PlayerStatusEvent;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.Personas;
import json.JsonReport;
import app.screen.AlertScreen;
import app.screen.BrowseScreen;
import app.screen.CardScreen;
import app.screen.DetailScreen;
import app.screen.EditScreen;
import app.screen.FormScreen;
import app.screen.GridScreen;
import app.screen.HomeScreen;
import app.screen.JumpScreen;
import app.screen.KeyScreen;
import tasks.TaskQueue;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import java.util.Objects;

public final class CallbackAdapter implements Bundleable.Creator, Consumer, KeyParser.KeyParsingFunction<ProtoKeySerialization>,
        Deferred.DeferredHandler, JsonReport.ObjectParser, BiPredicate, Predicate, BiFunction, Function {
    // Selects which of the callbacks below this instance stands for.
    public final int kind;

    /**
     * Kind is not range-checked, so a value no branch names lands in the default or else branch of
     * each switching method.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(final Provider provider) {
    }

    /**
     * For every kind, runs the queued job synchronously on the calling thread and returns only
     * when the job's run returns.
     */
    @Override
    public final void accept(final Object o) {
        ((TaskQueue.Job) o).run();
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        final int kind = this.kind;
        // Any nonzero kind takes the lifecycle branch and pairs the event with its activity, in
        // that order. Only kind 0 pairs a player command with its load result in an EventPair.
        if (kind != 0) {
            final Lifecycle.Event lifecycleEvent = (Lifecycle.Event) o;
            final Activity activity = (Activity) o2;
            return new Pair(lifecycleEvent, activity);
        }
        final PlayerCommand playerCommand = (PlayerCommand) o;
        final LoadResult loaded = (LoadResult) o2;
        return new EventPair(playerCommand, loaded);
    }

    /**
     * Ignores kind and rebuilds a SemanticVersion from three int entries, and each absent key
     * reads as 0. For example, a bundle holding only a major of 2 gives SemanticVersion(2, 0, 0).
     */
    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        return new SemanticVersion(bundle.getInt(SemanticVersion.majorKey, 0), bundle.getInt(SemanticVersion.minorKey, 0), bundle.getInt(SemanticVersion.patchKey, 0));
    }

    @Override
    public final Object apply(final Object o) {
        final int kind = this.kind;
        // Shared result flag for two branches: case 0 stores it as segmentationEnabled, and the
        // default case returns it for the advert check. Being local, it starts false on every
        // call.
        boolean equalsIgnoreCase = false;
        switch (kind) {
            // Copies an auth config onto the login-kit config builder field by field. apiKey,
            // apiDomain and five of the screens are mandatory, and a missing one throws a
            // NullPointerException naming that field before build is reached. The remaining
            // screens and scalar settings are copied as given.
            case 0: {
                final AuthConfig authConfig = (AuthConfig) o;
                Objects.requireNonNull(authConfig);
                // The builder is cast to its concrete type because the steps below assign its
                // fields directly instead of calling setters.
                final AutoValue_RTILabLoginKitConfig.AutoValueRTILabLoginKitConfigBuilder autoValueRTILabLoginKitConfigBuilder = (AutoValue_RTILabLoginKitConfig.AutoValueRTILabLoginKitConfigBuilder) RTILabLoginKitConfig.builder();
                final String apiKey = authConfig.apiKey;
                if (apiKey == null) {
                    throw new NullPointerException("Null apiKey");
                }
                autoValueRTILabLoginKitConfigBuilder.apiKey = apiKey;
                final String apiDomain = authConfig.apiDomain;
                if (apiDomain == null) {
                    throw new NullPointerException("Null apiDomain");
                }
                autoValueRTILabLoginKitConfigBuilder.apiDomain = apiDomain;
                autoValueRTILabLoginKitConfigBuilder.accountInfoTtlExpiration = authConfig.accountInfoTtlExpiration;
                autoValueRTILabLoginKitConfigBuilder.verifyLoginTtlExpiration = authConfig.verifyLoginTtlExpiration;
                // Each screen is built from the matching screen-set id and start-screen pair of
                // the config. Each call's result is cast back to the concrete builder so the next
                // call and build can be chained.
                final BrowseScreen completeRegistration = ((BrowseScreen.BrowseScreenBuilder) ((BrowseScreen.BrowseScreenBuilder) new BrowseScreen.BrowseScreenBuilder()
                        .screenSetId(authConfig.completeRegistrationScreenSetId)).startScreen(authConfig.completeRegistrationStartScreen)).build();
                if (completeRegistration == null) {
                    throw new NullPointerException("Null completeRegistration");
                }
                autoValueRTILabLoginKitConfigBuilder.completeRegistration = completeRegistration;
                final CardScreen editProfile = ((CardScreen.CardScreenBuilder) ((CardScreen.CardScreenBuilder) new CardScreen.CardScreenBuilder()
                        .screenSetId(authConfig.editProfileScreenSetId)).startScreen(authConfig.editProfileStartScreen)).build();
                if (editProfile == null) {
                    throw new NullPointerException("Null editProfile");
                }
                autoValueRTILabLoginKitConfigBuilder.editProfile = editProfile;
                final DetailScreen emailVerified = ((DetailScreen.DetailScreenBuilder) ((DetailScreen.DetailScreenBuilder) new DetailScreen.DetailScreenBuilder()
                        .screenSetId(authConfig.emailVerifiedScreenSetId)).startScreen(authConfig.emailVerifiedStartScreen)).build();
                if (emailVerified == null) {
                    throw new NullPointerException("Null emailVerified");
                }
                autoValueRTILabLoginKitConfigBuilder.emailVerified = emailVerified;
                final FormScreen login = ((FormScreen.FormScreenBuilder) ((FormScreen.FormScreenBuilder) new FormScreen.FormScreenBuilder()
                        .screenSetId(authConfig.loginScreenSetId)).startScreen(authConfig.loginStartScreen)).build();
                if (login == null) {
                    throw new NullPointerException("Null login");
                }
                autoValueRTILabLoginKitConfigBuilder.login = login;
                // Unlike completeRegistration, editProfile, emailVerified, login and verifyEmail,
                // the screens homeUser, purchase, resetPin, selectPersona and afterLogin are
                // stored without a null check.
                autoValueRTILabLoginKitConfigBuilder.homeUser = ((EditScreen.EditScreenBuilder) ((EditScreen.EditScreenBuilder) new EditScreen.EditScreenBuilder()
                        .screenSetId(authConfig.homeUserScreenSetId)).startScreen(authConfig.homeUserStartScreen)).build();
                autoValueRTILabLoginKitConfigBuilder.purchase = ((GridScreen.GridScreenBuilder) ((GridScreen.GridScreenBuilder) new GridScreen.GridScreenBuilder()
                        .screenSetId(authConfig.purchaseScreenSetId)).startScreen(authConfig.purchaseStartScreen)).build();
                autoValueRTILabLoginKitConfigBuilder.resetPin = ((HomeScreen.HomeScreenBuilder) ((HomeScreen.HomeScreenBuilder) new HomeScreen.HomeScreenBuilder()
                        .screenSetId(authConfig.resetPinScreenSetId)).startScreen(authConfig.resetPinStartScreen)).build();
                autoValueRTILabLoginKitConfigBuilder.selectPersona = ((JumpScreen.JumpScreenBuilder) ((JumpScreen.JumpScreenBuilder) new JumpScreen.JumpScreenBuilder()
                        .screenSetId(authConfig.selectPersonaScreenSetId)).startScreen(authConfig.selectPersonaStartScreen)).build();
                final KeyScreen verifyEmail = ((KeyScreen.KeyScreenBuilder) ((KeyScreen.KeyScreenBuilder) new KeyScreen.KeyScreenBuilder()
                        .screenSetId(authConfig.verifyEmailScreenSetId)).startScreen(authConfig.verifyEmailStartScreen)).build();
                if (verifyEmail == null) {
                    throw new NullPointerException("Null verifyEmail");
                }
                autoValueRTILabLoginKitConfigBuilder.verifyEmail = verifyEmail;
                autoValueRTILabLoginKitConfigBuilder.debug = authConfig.debug;
                autoValueRTILabLoginKitConfigBuilder.sessionRefreshInterval = authConfig.sessionRefreshInterval;
                autoValueRTILabLoginKitConfigBuilder.sessionDuration = authConfig.sessionDuration;
                autoValueRTILabLoginKitConfigBuilder.afterLogin = ((AlertScreen.AlertScreenBuilder) ((AlertScreen.AlertScreenBuilder) new AlertScreen.AlertScreenBuilder()
                        .screenSetId(authConfig.afterLoginScreenSetId)).startScreen(authConfig.afterLoginStartScreen)).build();
                // A null segmentationEnabled leaves the flag false. A non-null Boolean is unboxed,
                // so TRUE gives true and FALSE gives false.
                if (authConfig.segmentationEnabled != null) {
                    equalsIgnoreCase = authConfig.segmentationEnabled;
                }
                autoValueRTILabLoginKitConfigBuilder.segmentationEnabled = equalsIgnoreCase;
                autoValueRTILabLoginKitConfigBuilder.segmentationUrl = authConfig.segmentationUrl;
                autoValueRTILabLoginKitConfigBuilder.segmentationTtl = authConfig.segmentationTtl;
                autoValueRTILabLoginKitConfigBuilder.cname = authConfig.cname;
                autoValueRTILabLoginKitConfigBuilder.ssoEnabled = authConfig.ssoEnabled;
                return autoValueRTILabLoginKitConfigBuilder.build();
            }
            // Unwraps an auth response by returning whatever its get() yields.
            case 1: {
                final AuthResponse authResponse = (AuthResponse) o;
                return authResponse.get();
            }
            // Every kind other than 0 and 1 lands here and reports whether the load result's URL
            // names an advert start, ignoring case. "ONADVERTSTART" and "onAdvertBreakStart" give
            // true, while "onAdvertEnd" gives false.
            default: {
                final LoadResult loaded = (LoadResult) o;
                if (loaded.getUrl().equalsIgnoreCase("onAdvertBreakStart") || loaded.getUrl().equalsIgnoreCase("onAdvertStart")) {
                    equalsIgnoreCase = true;
                }
                return equalsIgnoreCase;
            }
        }
    }

    /**
     * Hands the reader to JsonReport.readEntry for every kind and lets its IOException propagate.
     */
    @Override
    public final Object parse(final JsonReader jsonReader) throws IOException {
        return JsonReport.readEntry(jsonReader);
    }

    /**
     * For every kind, compares two string arrays element by element. Two nulls count as equal and
     * a null against an array does not. Two distinct arrays holding "a","b" are equal.
     */
    @Override
    public final boolean test(final Object o, final Object o2) {
        return Arrays.equals((String[]) o, (String[]) o2);
    }

    /**
     * Rebuilds a Tink AES-EAX key from its proto serialization. The checks run in order: type URL,
     * version, key size, then IV size. Nothing is built until all of them pass.
     */
    @Override
    public final Key parseKey(final ProtoKeySerialization protoSerialization, final SecretKeyAccess access) throws GeneralSecurityException {
        // A mismatched type URL throws IllegalArgumentException before the payload is parsed at
        // all.
        if (!protoSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
        }
        try {
            final com.google.crypto.tink.proto.AesEaxKey keyProto = com.google.crypto.tink.proto.AesEaxKey.parseFrom(protoSerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            final AesEaxParameters.Builder parametersBuilder = AesEaxParameters.builder();
            // The key size is the length of the stored key bytes. For example, 32 bytes selects
            // 256-bit AES parameters, while 20 bytes is rejected with
            // InvalidAlgorithmParameterException, a GeneralSecurityException subtype.
            final int size = keyProto.getKeyValue().size();
            if (size != 16 && size != 24 && size != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(size)));
            }
            parametersBuilder.setKeySizeBytes(size);
            // The IV size is read from the proto's params message and must be 12 or 16. For
            // example, 8 fails here, before the tag size is set.
            final int ivSize = keyProto.getParams().getIvSize();
            if (ivSize != 12 && ivSize != 16) {
                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                        Integer.valueOf(ivSize)));
            }
            parametersBuilder.setIvSizeBytes(ivSize);
            // The tag size is fixed at 16 bytes and is not read from the serialization.
            parametersBuilder.setTagSizeBytes(16);
            final OutputPrefixType prefixType = protoSerialization.getOutputPrefixType();
            // Maps the prefix enum's ordinal to a variant: 1 gives TINK, 2 and 4 both give
            // CRUNCHY, and 3 gives NO_PREFIX. Any other ordinal, such as 0, throws with the enum's
            // wire number in the message.
            final int ordinal = prefixType.ordinal();
            final AesEaxParameters.Variant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = AesEaxParameters.Variant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        variant = AesEaxParameters.Variant.CRUNCHY;
                    }
                } else {
                    variant = AesEaxParameters.Variant.CRUNCHY;
                }
            } else {
                variant = AesEaxParameters.Variant.TINK;
            }
            parametersBuilder.setVariant(variant);
            final AesEaxParameters parameters = parametersBuilder.build();
            // SecretKeyAccess.requireAccess throws when no access token is given, so key bytes are
            // only copied for a caller holding secret-key access. The id requirement is passed
            // through from the serialization unchanged.
            return AesEaxKey.builder()
                    .setParameters(parameters)
                    .setKeyBytes(SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                    .setIdRequirement(protoSerialization.getIdRequirementOrNull())
                    .build();
        } catch (final InvalidProtocolBufferException e) {
            // A payload that is not a valid AesEaxKey proto is reported as a
            // GeneralSecurityException, like the other checks.
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    /**
     * Kind 6 tests whether a player status event's title is "error", ignoring case. Every other
     * kind tests a personas object for a non-empty short id, where TextUtils treats both null and
     * "" as empty.
     */
    @Override
    public final boolean test(final Object o) {
        switch (kind) {
            case 6:
                return ((PlayerStatusEvent) o).getTitle().equalsIgnoreCase("error");
            default:
                final Personas personas = (Personas) o;
                return !TextUtils.isEmpty(personas.shortId());
        }
    }
}
