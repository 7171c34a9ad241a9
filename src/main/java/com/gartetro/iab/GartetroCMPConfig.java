/*
 * A settings object for the consent platform, filled through a mutable Builder and converted to
 * and from JSON for the disk cache. toJson writes every field under a key equal to its name, and
 * fromJson reads the same keys back through the builder, so both methods must change together when
 * a field is added. Missing keys come back as false, 0 or null, the same values the fields hold
 * when never set.
 */
package com.gartetro.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CMP settings given to {@link GartetroCMP#initialize}; made with {@link #builder()}.
 * The consent screen's dimensions are percentages of the display's width and height; a dimension
 * or colour of 0 keeps the consent screen's default.
 */
public class GartetroCMPConfig {

    /**
     * This is false unless it is set, and fromJson also reads a missing key as false.
     */
    private boolean gdprEnabled;
    /**
     * The string fields may be null; toJson then leaves their keys out.
     */
    private String siteId;
    private String cookiePolicyId;
    private String jsonContent;
    private String cssContent;
    private boolean googleAds;
    private boolean applyStyles;
    private boolean acceptIfDismissed;
    /**
     * Stored and cached as given; fromJson reads it like the other strings.
     */
    private String csVersion;
    private boolean forceConsent;
    private boolean skipNoticeWhenOffline;
    private boolean preventDismissWhenLoaded;
    /**
     * Read with optInt, so a missing or non-numeric JSON value gives 0.
     */
    private int dismissColor;
    /**
     * No range check is made here, so any int is kept and cached as it is.
     */
    private int landscapeWidth;
    private int landscapeHeight;
    private int portraitWidth;
    private int portraitHeight;

    /**
     * Private, so instances come only from the Builder or from fromJson.
     */
    private GartetroCMPConfig() {
    }

    /**
     * Each call starts a new config with nothing set.
     */
    public static Builder builder() {
        return new Builder();
    }

    public boolean isGDPREnabled() {
        return gdprEnabled;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getCookiePolicyId() {
        return cookiePolicyId;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public String getCssContent() {
        return cssContent;
    }

    public boolean isGoogleAds() {
        return googleAds;
    }

    public boolean isApplyStyles() {
        return applyStyles;
    }

    public boolean isAcceptIfDismissed() {
        return acceptIfDismissed;
    }

    public String getCsVersion() {
        return csVersion;
    }

    public boolean isForceConsent() {
        return forceConsent;
    }

    public boolean getSkipNoticeWhenOffline() {
        return skipNoticeWhenOffline;
    }

    public boolean isPreventDismissWhenLoaded() {
        return preventDismissWhenLoaded;
    }

    public int getDismissColor() {
        return dismissColor;
    }

    public int getLandscapeWidth() {
        return landscapeWidth;
    }

    public int getLandscapeHeight() {
        return landscapeHeight;
    }

    public int getPortraitWidth() {
        return portraitWidth;
    }

    public int getPortraitHeight() {
        return portraitHeight;
    }

    /**
     * The form kept by the persistent cache.
     */
    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null string is absent from the
        // JSON instead of stored as JSON null. Booleans and ints are always written.
        return new JSONObject()
                .put("gdprEnabled", gdprEnabled)
                .put("siteId", siteId)
                .put("cookiePolicyId", cookiePolicyId)
                .put("jsonContent", jsonContent)
                .put("cssContent", cssContent)
                .put("googleAds", googleAds)
                .put("applyStyles", applyStyles)
                .put("acceptIfDismissed", acceptIfDismissed)
                .put("csVersion", csVersion)
                .put("forceConsent", forceConsent)
                .put("skipNoticeWhenOffline", skipNoticeWhenOffline)
                .put("preventDismissWhenLoaded", preventDismissWhenLoaded)
                .put("dismissColor", dismissColor)
                .put("landscapeWidth", landscapeWidth)
                .put("landscapeHeight", landscapeHeight)
                .put("portraitWidth", portraitWidth)
                .put("portraitHeight", portraitHeight);
    }

    /**
     * Example: cached JSON without "siteId" makes isNull true and gives a null siteId, matching
     * the saved config, while optString alone would turn the missing key into a non-null default.
     * A key holding JSON null takes the same path. Every read is an opt read or isNull, so a
     * wrongly typed value falls back to its default instead of throwing.
     */
    public static GartetroCMPConfig fromJson(JSONObject json) {
        return builder()
                .gdprEnabled(json.optBoolean("gdprEnabled"))
                .siteId(json.isNull("siteId") ? null : json.optString("siteId"))
                .cookiePolicyId(json.isNull("cookiePolicyId") ? null : json.optString("cookiePolicyId"))
                .jsonContent(json.isNull("jsonContent") ? null : json.optString("jsonContent"))
                .cssContent(json.isNull("cssContent") ? null : json.optString("cssContent"))
                .googleAds(json.optBoolean("googleAds"))
                .applyStyles(json.optBoolean("applyStyles"))
                .acceptIfDismissed(json.optBoolean("acceptIfDismissed"))
                .csVersion(json.isNull("csVersion") ? null : json.optString("csVersion"))
                .forceConsent(json.optBoolean("forceConsent"))
                .skipNoticeWhenOffline(json.optBoolean("skipNoticeWhenOffline"))
                .preventDismissWhenLoaded(json.optBoolean("preventDismissWhenLoaded"))
                .dismissColor(json.optInt("dismissColor"))
                .landscapeWidth(json.optInt("landscapeWidth"))
                .landscapeHeight(json.optInt("landscapeHeight"))
                .portraitWidth(json.optInt("portraitWidth"))
                .portraitHeight(json.optInt("portraitHeight"))
                .build();
    }

    @Override
    public String toString() {
        // Only the two ids and two flags are printed; the contents, styles and dimensions are left
        // out.
        return "GartetroCMPConfig{siteId=" + siteId + ", cookiePolicyId=" + cookiePolicyId
                + ", gdprEnabled=" + gdprEnabled + ", forceConsent=" + forceConsent + "}";
    }

    /**
     * Setters write straight into one config instance and return the builder for chaining. A
     * setter called twice keeps the last value, and no value is checked.
     */
    public static class Builder {
        /**
         * This is the instance that build() hands out, not a copy of it.
         */
        private final GartetroCMPConfig config = new GartetroCMPConfig();

        public Builder gdprEnabled(boolean value) {
            config.gdprEnabled = value;
            return this;
        }

        /**
         * Accepts null, so an unset id stays null.
         */
        public Builder siteId(String value) {
            config.siteId = value;
            return this;
        }

        public Builder cookiePolicyId(String value) {
            config.cookiePolicyId = value;
            return this;
        }

        public Builder jsonContent(String value) {
            config.jsonContent = value;
            return this;
        }

        public Builder cssContent(String value) {
            config.cssContent = value;
            return this;
        }

        public Builder googleAds(boolean value) {
            config.googleAds = value;
            return this;
        }

        public Builder applyStyles(boolean value) {
            config.applyStyles = value;
            return this;
        }

        public Builder acceptIfDismissed(boolean value) {
            config.acceptIfDismissed = value;
            return this;
        }

        public Builder csVersion(String value) {
            config.csVersion = value;
            return this;
        }

        public Builder forceConsent(boolean value) {
            config.forceConsent = value;
            return this;
        }

        public Builder skipNoticeWhenOffline(boolean value) {
            config.skipNoticeWhenOffline = value;
            return this;
        }

        public Builder preventDismissWhenLoaded(boolean value) {
            config.preventDismissWhenLoaded = value;
            return this;
        }

        public Builder dismissColor(int value) {
            config.dismissColor = value;
            return this;
        }

        public Builder landscapeWidth(int value) {
            config.landscapeWidth = value;
            return this;
        }

        public Builder landscapeHeight(int value) {
            config.landscapeHeight = value;
            return this;
        }

        public Builder portraitWidth(int value) {
            config.portraitWidth = value;
            return this;
        }

        public Builder portraitHeight(int value) {
            config.portraitHeight = value;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build() change the config
         * that was already handed out.
         */
        public GartetroCMPConfig build() {
            return config;
        }
    }
}
