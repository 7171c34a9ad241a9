/*
 * Abstract consent configuration whose accessors return the site, cookie-policy and version ids,
 * content strings, styling and size values, and behaviour flags. builder() hands back a
 * DefaultConsentConfig.Builder typed as ConsentConfig.Builder.
 */
package consent;

import it.mediaset.lab.sdk.internal.ParamsValidator;

import annotations.ConfigModel;
import annotations.Exported;
import annotations.ValueType;

/**
 * Values come from DefaultConsentConfig, and validation rules from ParamsValidator.
 */
@ValueType
@ConfigModel
public abstract class ConsentConfig extends ParamsValidator {

    /**
     * Creates a new builder.
     *
     * @return a {@link Builder}
     */
    @SuppressWarnings("ObjectHiding")
    public static ConsentConfig.Builder builder() {
        // The concrete builder comes from DefaultConsentConfig, so that class's Builder must
        // extend this Builder for the return type to compile.
        return new DefaultConsentConfig.Builder();
    }

    @Exported
    public abstract String siteId();

    @Exported
    public abstract String cookiePolicyId();

    public abstract String csVersion();

    /**
     * This accessor and the ones below use boxed types, so each may return null.
     */
    public abstract Boolean gdprEnabled();

    public abstract String jsonContent();

    public abstract String cssContent();

    public abstract Boolean applyStyles();

    public abstract String dismissColor();

    public abstract Integer portraitHeight();

    public abstract Integer landscapeHeight();

    public abstract Integer portraitWidth();

    public abstract Integer landscapeWidth();

    public abstract Boolean forceConsent();

    public abstract Boolean preventDismissWhenLoaded();

    public abstract Boolean acceptIfDismissed();

    public abstract Boolean skipNotice();

    public abstract Boolean googleAds();

    /**
     * The builder of {@link ConsentConfig}.
     */
    @SuppressWarnings("unused")
    public abstract static class Builder {
    }
}
