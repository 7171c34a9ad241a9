/*
 * Holds the consent kit's settings as immutable values. The constructor copies each argument into
 * a final field, and each overridden accessor of ConsentConfig returns its field unchanged. No
 * defaults, conversions or checks are applied here, so whatever the remote config supplied,
 * including null, reaches the kit as is.
 */
package consent;

import annotations.ConfigModel;
import annotations.Exported;

/**
 * The consent kit's configuration as read from the remote config. siteId and cookiePolicyId are
 * required: the kit's validation (ParamsValidator) reports them when missing.
 */
@ConfigModel
public final class DefaultConsentConfig extends ConsentConfig {

    @Exported
    private final String cookiePolicyId;
    @Exported
    private final String siteId;
    /**
     * Booleans and Integers are boxed, so a value missing from the config stays null instead of
     * becoming false or 0. The accessors pass that null on, and unboxing it at a call site throws
     * NullPointerException.
     */
    private final Boolean applyStyles;
    private final Boolean googleAds;
    private final Boolean gdprEnabled;
    private final Boolean acceptIfDismissed;
    /**
     * jsonContent and cssContent are kept as raw strings; nothing here parses or checks them.
     */
    private final String jsonContent;
    private final String cssContent;
    private final String csVersion;
    private final Boolean forceConsent;
    private final Boolean preventDismissWhenLoaded;
    private final Boolean skipNotice;
    private final String dismissColor;
    /**
     * The four dimensions are kept as given, with no range check, so zero or negative values pass
     * through unchanged.
     */
    private final Integer portraitHeight;
    private final Integer portraitWidth;
    private final Integer landscapeHeight;
    private final Integer landscapeWidth;

    /**
     * The parameters are positional and many share a type. Swapping two of them, for example
     * portraitHeight with portraitWidth or two of the Boolean flags, still compiles but stores
     * each value in the wrong field, so callers must keep this exact order.
     */
    public DefaultConsentConfig(String cookiePolicyId,
                                String siteId,
                                Boolean applyStyles,
                                Boolean googleAds,
                                Boolean gdprEnabled,
                                Boolean acceptIfDismissed,
                                String jsonContent,
                                String cssContent,
                                String csVersion,
                                Boolean forceConsent,
                                Boolean preventDismissWhenLoaded,
                                Boolean skipNotice,
                                String dismissColor,
                                Integer portraitHeight,
                                Integer portraitWidth,
                                Integer landscapeHeight,
                                Integer landscapeWidth) {
        this.cookiePolicyId = cookiePolicyId;
        this.siteId = siteId;
        this.applyStyles = applyStyles;
        this.googleAds = googleAds;
        this.gdprEnabled = gdprEnabled;
        this.acceptIfDismissed = acceptIfDismissed;
        this.jsonContent = jsonContent;
        this.cssContent = cssContent;
        this.csVersion = csVersion;
        this.forceConsent = forceConsent;
        this.preventDismissWhenLoaded = preventDismissWhenLoaded;
        this.skipNotice = skipNotice;
        this.dismissColor = dismissColor;
        this.portraitHeight = portraitHeight;
        this.portraitWidth = portraitWidth;
        this.landscapeHeight = landscapeHeight;
        this.landscapeWidth = landscapeWidth;
    }

    /**
     * Every accessor returns its field as stored, with no fallback. A missing cookiePolicyId or
     * siteId therefore comes back as null.
     */
    @Override
    public String cookiePolicyId() {
        return cookiePolicyId;
    }

    @Override
    public String siteId() {
        return siteId;
    }

    @Override
    public Boolean applyStyles() {
        return applyStyles;
    }

    @Override
    public Boolean googleAds() {
        return googleAds;
    }

    @Override
    public Boolean gdprEnabled() {
        return gdprEnabled;
    }

    @Override
    public Boolean acceptIfDismissed() {
        return acceptIfDismissed;
    }

    @Override
    public String jsonContent() {
        return jsonContent;
    }

    @Override
    public String cssContent() {
        return cssContent;
    }

    @Override
    public String csVersion() {
        return csVersion;
    }

    @Override
    public Boolean forceConsent() {
        return forceConsent;
    }

    @Override
    public Boolean preventDismissWhenLoaded() {
        return preventDismissWhenLoaded;
    }

    @Override
    public Boolean skipNotice() {
        return skipNotice;
    }

    @Override
    public String dismissColor() {
        return dismissColor;
    }

    @Override
    public Integer portraitHeight() {
        return portraitHeight;
    }

    @Override
    public Integer portraitWidth() {
        return portraitWidth;
    }

    @Override
    public Integer landscapeHeight() {
        return landscapeHeight;
    }

    @Override
    public Integer landscapeWidth() {
        return landscapeWidth;
    }

    /**
     * The builder that ConsentConfig.builder() returns.
     */
    public static final class Builder extends ConsentConfig.Builder {
    }
}
