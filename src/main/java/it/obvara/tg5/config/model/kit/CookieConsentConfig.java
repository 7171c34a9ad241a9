/*
 * Holds cookie consent banner settings that Gson fills from JSON: switches, identifiers, raw
 * content strings and banner sizes. No methods act on them, and each boxed or string field stays
 * null when its key is missing.
 */
package it.obvara.tg5.config.model.kit;

import com.google.gson.annotations.SerializedName;

public class CookieConsentConfig {
	@SerializedName("cookiePolicyId")
	public String cookiePolicyId;

	@SerializedName("applyStyles")
	public Boolean applyStyles;

	@SerializedName("googleAds")
	public Boolean googleAds;

	@SerializedName("gdprEnabled")
	public Boolean gdprEnabled;

	@SerializedName("siteId")
	public String siteId;

	@SerializedName("acceptIfDismissed")
	public Boolean acceptIfDismissed;

	/**
	 * The JSON and CSS content arrive as plain strings; nothing here parses them.
	 */
	@SerializedName("jsonContent")
	public String jsonContent;

	@SerializedName("cssContent")
	public String cssContent;

	@SerializedName("csVersion")
	public String csVersion;

	@SerializedName("forceConsent")
	public Boolean forceConsent;

	@SerializedName("preventDismissWhenLoaded")
	public Boolean preventDismissWhenLoaded;

	@SerializedName("skipNotice")
	public Boolean skipNotice;

	@SerializedName("dismissColor")
	public String dismissColor;

	/**
	 * Banner sizes for each orientation, boxed so a missing size stays null rather than zero.
	 */
	@SerializedName("portraitHeight")
	public Integer portraitHeight;

	@SerializedName("portraitWidth")
	public Integer portraitWidth;

	@SerializedName("landscapeHeight")
	public Integer landscapeHeight;

	@SerializedName("landscapeWidth")
	public Integer landscapeWidth;
}
