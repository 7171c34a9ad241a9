package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Pair;

import com.google.android.gms.internal.ads.ei0;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import aead.AesEaxKey;
import aead.AesEaxParameters;
import aead.AesEaxSerialization;
import deferred.Deferred;
import deferred.ResultCallback;
import events.EventPair;
import io.reactivex.functions.BiFunction;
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
import proto.AesEaxKeyProto;
import proto.OutputPrefixType;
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
import util.ResultListener;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import java.util.Objects;

/**
 * The kind number picks branches separately in each method, so kind 0 builds the login config in
 * apply(Object) but an EventPair in the two-argument apply. fromBundle, accept, parse, d and g
 * ignore kind.
 */
public final class CallbackAdapter implements Bundleable.Creator, ResultListener, com.google.crypto.tink.internal.b_2.a_2,
        Deferred.Handler, JsonReport.ObjectParser, io.reactivex.functions.d_2, Predicate, BiFunction, Function {
    // Selects which of the callbacks below this instance stands for.
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(final ResultCallback resultCallback) {
    }

    /**
     * Runs the job synchronously on the calling thread.
     */
    @Override
    public final void accept(final Object o) {
        ((TaskQueue.Job) o).run();
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        final int kind = this.kind;
        // Every non-zero kind pairs a lifecycle event with its activity, and argument order is
        // kept in the result.
        if (kind != 0) {
            final androidx.lifecycle.h_2.a_2 lifecycleEvent = (androidx.lifecycle.h_2.a_2) o;
            final Activity activity = (Activity) o2;
            return new Pair(lifecycleEvent, activity);
        }
        final PlayerCommand playerCommand = (PlayerCommand) o;
        final LoadResult loaded = (LoadResult) o2;
        return new EventPair(playerCommand, loaded);
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        // Missing fields default to 0, so an empty bundle yields version 0.0.0.
        return new SemanticVersion(bundle.getInt(SemanticVersion.MAJOR, 0), bundle.getInt(SemanticVersion.MINOR, 0), bundle.getInt(SemanticVersion.PATCH, 0));
    }

    @Override
    public final Object apply(final Object o) {
        final int kind = this.kind;
        // Starts false and is reused as the result flag in case 0 and in the default case.
        boolean equalsIgnoreCase = false;
        switch (kind) {
            case 0: {
                final AuthConfig authConfig = (AuthConfig) o;
                Objects.requireNonNull(authConfig);
                final AutoValue_RTILabLoginKitConfig.AutoValueRTILabLoginKitConfigBuilder autoValueRTILabLoginKitConfigBuilder = (AutoValue_RTILabLoginKitConfig.AutoValueRTILabLoginKitConfigBuilder) RTILabLoginKitConfig.builder();
                // apiKey, apiDomain and the five screens checked below are required. Each missing
                // one throws NullPointerException naming the field, and the first missing one in
                // setting order is reported.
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
                final BrowseScreen completeRegistration = ((BrowseScreen.Builder) ((BrowseScreen.Builder) new BrowseScreen.Builder()
                        .screenSetId(authConfig.completeRegistrationScreenSetId)).startScreen(authConfig.completeRegistrationStartScreen)).build();
                if (completeRegistration == null) {
                    throw new NullPointerException("Null completeRegistration");
                }
                autoValueRTILabLoginKitConfigBuilder.completeRegistration = completeRegistration;
                final CardScreen editProfile = ((CardScreen.Builder) ((CardScreen.Builder) new CardScreen.Builder()
                        .screenSetId(authConfig.editProfileScreenSetId)).startScreen(authConfig.editProfileStartScreen)).build();
                if (editProfile == null) {
                    throw new NullPointerException("Null editProfile");
                }
                autoValueRTILabLoginKitConfigBuilder.editProfile = editProfile;
                final DetailScreen emailVerified = ((DetailScreen.Builder) ((DetailScreen.Builder) new DetailScreen.Builder()
                        .screenSetId(authConfig.emailVerifiedScreenSetId)).startScreen(authConfig.emailVerifiedStartScreen)).build();
                if (emailVerified == null) {
                    throw new NullPointerException("Null emailVerified");
                }
                autoValueRTILabLoginKitConfigBuilder.emailVerified = emailVerified;
                final FormScreen login = ((FormScreen.Builder) ((FormScreen.Builder) new FormScreen.Builder()
                        .screenSetId(authConfig.loginScreenSetId)).startScreen(authConfig.loginStartScreen)).build();
                if (login == null) {
                    throw new NullPointerException("Null login");
                }
                autoValueRTILabLoginKitConfigBuilder.login = login;
                // homeUser, purchase, resetPin and selectPersona are stored without a null check.
                autoValueRTILabLoginKitConfigBuilder.homeUser = ((EditScreen.Builder) ((EditScreen.Builder) new EditScreen.Builder()
                        .screenSetId(authConfig.homeUserScreenSetId)).startScreen(authConfig.homeUserStartScreen)).build();
                autoValueRTILabLoginKitConfigBuilder.purchase = ((GridScreen.Builder) ((GridScreen.Builder) new GridScreen.Builder()
                        .screenSetId(authConfig.purchaseScreenSetId)).startScreen(authConfig.purchaseStartScreen)).build();
                autoValueRTILabLoginKitConfigBuilder.resetPin = ((HomeScreen.Builder) ((HomeScreen.Builder) new HomeScreen.Builder()
                        .screenSetId(authConfig.resetPinScreenSetId)).startScreen(authConfig.resetPinStartScreen)).build();
                autoValueRTILabLoginKitConfigBuilder.selectPersona = ((JumpScreen.Builder) ((JumpScreen.Builder) new JumpScreen.Builder()
                        .screenSetId(authConfig.selectPersonaScreenSetId)).startScreen(authConfig.selectPersonaStartScreen)).build();
                final KeyScreen verifyEmail = ((KeyScreen.Builder) ((KeyScreen.Builder) new KeyScreen.Builder()
                        .screenSetId(authConfig.verifyEmailScreenSetId)).startScreen(authConfig.verifyEmailStartScreen)).build();
                if (verifyEmail == null) {
                    throw new NullPointerException("Null verifyEmail");
                }
                autoValueRTILabLoginKitConfigBuilder.verifyEmail = verifyEmail;
                autoValueRTILabLoginKitConfigBuilder.debug = authConfig.debug;
                autoValueRTILabLoginKitConfigBuilder.sessionRefreshInterval = authConfig.sessionRefreshInterval;
                autoValueRTILabLoginKitConfigBuilder.sessionDuration = authConfig.sessionDuration;
                // afterLogin is likewise stored without a null check.
                autoValueRTILabLoginKitConfigBuilder.afterLogin = ((AlertScreen.Builder) ((AlertScreen.Builder) new AlertScreen.Builder()
                        .screenSetId(authConfig.afterLoginScreenSetId)).startScreen(authConfig.afterLoginStartScreen)).build();
                // Checking for null before unboxing avoids a NullPointerException, and an absent
                // flag leaves segmentation off.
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
            case 1: {
                final AuthResponse authResponse = (AuthResponse) o;
                return authResponse.get();
            }
            // Kinds 2 and above, and negative ones, all expect a LoadResult.
            default: {
                final LoadResult loaded = (LoadResult) o;
                // True only for the two ad-start names, compared ignoring case; a null URL throws.
                if (loaded.getUrl().equalsIgnoreCase("onAdvertBreakStart") || loaded.getUrl().equalsIgnoreCase("onAdvertStart")) {
                    equalsIgnoreCase = true;
                }
                return equalsIgnoreCase;
            }
        }
    }

    @Override
    public final Object parse(final JsonReader jsonReader) throws IOException {
        return JsonReport.readEntry(jsonReader);
    }

    @Override
    public final boolean d(final Object o, final Object o2) {
        // Compares element by element in order. Two nulls are equal, one null is not.
        return Arrays.equals((String[]) o, (String[]) o2);
    }

    @Override
    public final com.google.gson.internal.k_2 g(final com.google.crypto.tink.internal.u_2 serialization) throws GeneralSecurityException {
        final androidx.activity.c0_2 access = androidx.activity.c0_2.d;
        final com.google.crypto.tink.internal.s_2 protoSerialization = (com.google.crypto.tink.internal.s_2) serialization;
        final com.google.crypto.tink.internal.m_2 serializer = AesEaxSerialization.SERIALIZER;
        // A type string mismatch throws IllegalArgumentException, outside the
        // GeneralSecurityException family.
        if (!protoSerialization.a.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
        }
        try {
            final AesEaxKeyProto keyProto = AesEaxKeyProto.parseFrom(protoSerialization.c, ExtensionRegistryLite.getEmptyRegistry());
            // Only version 0 keys are accepted, and other versions fail before any size is
            // checked.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            final AesEaxParameters.Builder parametersBuilder = new AesEaxParameters.Builder();
            final int size = keyProto.getKeyValue().size();
            // Key size is checked before IV size, so a bad key length is reported first. 16, 24
            // and 32 bytes give AES-128, AES-192 and AES-256. InvalidAlgorithmParameterException
            // is a GeneralSecurityException, so one catch covers both size errors.
            if (size != 16 && size != 24 && size != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(size)));
            }
            parametersBuilder.keySizeBytes = size;
            final int ivSize = keyProto.getParams().getIvSize();
            // The IV must be 12 or 16 bytes, while the tag size is always set to 16 bytes.
            if (ivSize != 12 && ivSize != 16) {
                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                        Integer.valueOf(ivSize)));
            }
            parametersBuilder.ivSizeBytes = ivSize;
            parametersBuilder.tagSizeBytes = 16;
            final OutputPrefixType prefixType = protoSerialization.e;
            final int ordinal = prefixType.ordinal();
            final AesEaxParameters.Variant variant;
            // Ordinal 1 maps to TINK, 3 to NO_PREFIX, and both 2 and 4 to CRUNCHY; ordinal 0 or
            // anything higher throws.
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
            parametersBuilder.variant = variant;
            final AesEaxParameters parameters = parametersBuilder.build();
            final AesEaxKey.Builder keyBuilder = new AesEaxKey.Builder();
            keyBuilder.parameters = parameters;
            keyBuilder.keyBytes = ei0.c(keyProto.getKeyValue().toByteArray(), access);
            keyBuilder.idRequirement = protoSerialization.f;
            return keyBuilder.build();
        } catch (final InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    @Override
    public final boolean test(final Object o) {
        // Kind 6 expects a PlayerStatusEvent, and every other kind a Personas.
        switch (kind) {
            case 6:
                // A null title throws, and any capitalisation of "error" matches.
                return ((PlayerStatusEvent) o).getTitle().equalsIgnoreCase("error");
            default:
                final Personas personas = (Personas) o;
                // TextUtils.isEmpty treats null and empty alike, so both fail the test.
                return !TextUtils.isEmpty(personas.shortId());
        }
    }
}
