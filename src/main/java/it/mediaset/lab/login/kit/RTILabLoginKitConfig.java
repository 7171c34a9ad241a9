/*
 * Immutable login kit configuration, extending ParamsValidator and built through builder(), which
 * returns the generated implementation's builder. It groups the API key and domain, one screen
 * setting per login flow step, TTLs and intervals as Long values, segmentation and SSO switches,
 * an endpoint and a CNAME, and a debug flag. Only the accessors marked @Exported carry that
 * annotation: the API key and domain and the verify-email, email-verified, login,
 * complete-registration and edit-profile screens. The remaining values are plain abstract
 * accessors, and their boxed types allow null as a value.
 */
package it.mediaset.lab.login.kit;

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

import it.mediaset.lab.sdk.internal.ParamsValidator;

import annotations.ConfigModel;
import annotations.Exported;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class RTILabLoginKitConfig extends ParamsValidator {

    public static Builder builder() {
        return new AutoValue_RTILabLoginKitConfig.AutoValueRTILabLoginKitConfigBuilder();
    }

    @Exported
    public abstract String apiKey();

    @Exported
    public abstract String apiDomain();

    @Exported
    public abstract KeyScreen verifyEmail();

    @Exported
    public abstract DetailScreen emailVerified();

    @Exported
    public abstract FormScreen login();

    @Exported
    public abstract BrowseScreen completeRegistration();

    public abstract AlertScreen afterLogin();

    public abstract HomeScreen resetPin();

    public abstract GridScreen purchase();

    @Exported
    public abstract CardScreen editProfile();

    public abstract EditScreen homeUser();

    public abstract JumpScreen selectPersona();

    public abstract Long verifyLoginTtlExpiration();

    public abstract Long accountInfoTtlExpiration();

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
        /**
         * build is the only way to get a finished config, since the class is abstract and
         * builder() is its entry point.
         */
        public abstract RTILabLoginKitConfig build();
    }

}
