package it.mediaset.lab.login.kit;

import screensets.AfterLoginScreenSet;
import screensets.CompleteRegistrationScreenSet;
import screensets.EditProfileScreenSet;
import screensets.EmailVerifiedScreenSet;
import screensets.HomeUserScreenSet;
import screensets.LoginScreenSet;
import screensets.PurchaseScreenSet;
import screensets.ResetPinScreenSet;
import screensets.SelectPersonaScreenSet;
import screensets.VerifyEmailScreenSet;

import it.mediaset.lab.sdk.internal.ParamsValidator;

import annotations.ConfigModel;
import annotations.Exported;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class RTILabLoginKitConfig extends ParamsValidator {

    /**
     * Instances come only from the generated builder.
     */
    public static Builder builder() {
        return new AutoValue_RTILabLoginKitConfig.AutoValueRTILabLoginKitConfigBuilder();
    }

    /**
     * Members marked Exported are part of the exported config; the others are not.
     */
    @Exported
    public abstract String apiKey();

    @Exported
    public abstract String apiDomain();

    @Exported
    public abstract VerifyEmailScreenSet verifyEmail();

    @Exported
    public abstract EmailVerifiedScreenSet emailVerified();

    @Exported
    public abstract LoginScreenSet login();

    @Exported
    public abstract CompleteRegistrationScreenSet completeRegistration();

    public abstract AfterLoginScreenSet afterLogin();

    public abstract ResetPinScreenSet resetPin();

    public abstract PurchaseScreenSet purchase();

    @Exported
    public abstract EditProfileScreenSet editProfile();

    public abstract HomeUserScreenSet homeUser();

    public abstract SelectPersonaScreenSet selectPersona();

    /**
     * The TTL, interval and duration values are boxed Longs, so they may be null when a value was
     * not set; units are not fixed here.
     */
    public abstract Long verifyLoginTtlExpiration();

    public abstract Long accountInfoTtlExpiration();

    /**
     * Boxed Boolean: callers must handle null before unboxing.
     */
    public abstract Boolean segmentationEnabled();

    public abstract String notifyLoginEndpoint();

    public abstract String segmentationUrl();

    public abstract Long segmentationTtl();

    public abstract String cname();

    public abstract Long sessionRefreshInterval();

    public abstract Long sessionDuration();

    public abstract Boolean ssoEnabled();

    public abstract Boolean debug();

    public static abstract class Builder {
        public abstract RTILabLoginKitConfig build();
    }

}
