package it.mediaset.lab.login.kit;

import flowconfig.AfterLoginConfig;
import flowconfig.CompleteRegistrationConfig;
import flowconfig.EditProfileConfig;
import flowconfig.EmailVerifiedConfig;
import flowconfig.HomeUserConfig;
import flowconfig.LoginConfig;
import flowconfig.PurchaseConfig;
import flowconfig.ResetPinConfig;
import flowconfig.SelectPersonaConfig;
import flowconfig.VerifyEmailConfig;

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
    public abstract VerifyEmailConfig verifyEmail();

    @Exported
    public abstract EmailVerifiedConfig emailVerified();

    @Exported
    public abstract LoginConfig login();

    @Exported
    public abstract CompleteRegistrationConfig completeRegistration();

    public abstract AfterLoginConfig afterLogin();

    public abstract ResetPinConfig resetPin();

    public abstract PurchaseConfig purchase();

    @Exported
    public abstract EditProfileConfig editProfile();

    public abstract HomeUserConfig homeUser();

    public abstract SelectPersonaConfig selectPersona();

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

    public static abstract class Builder {
    }

}
