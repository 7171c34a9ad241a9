package it.obvara.tg5.config.model.kit;

import annotations.JsonName;

/**
 * Cookie consent settings read as-is from config; absent keys leave the boxed fields null, not
 * false or zero.
 */
public class CookieConsentConfig {
	@JsonName("cookiePolicyId")
	public String cookiePolicyId;

	@JsonName("applyStyles")
	public Boolean applyStyles;

	@JsonName("googleAds")
	public Boolean googleAds;

	@JsonName("gdprEnabled")
	public Boolean gdprEnabled;

	@JsonName("siteId")
	public String siteId;

	@JsonName("acceptIfDismissed")
	public Boolean acceptIfDismissed;

	@JsonName("jsonContent")
	public String jsonContent;

	@JsonName("cssContent")
	public String cssContent;

	@JsonName("csVersion")
	public String csVersion;

	@JsonName("forceConsent")
	public Boolean forceConsent;

	@JsonName("preventDismissWhenLoaded")
	public Boolean preventDismissWhenLoaded;

	@JsonName("skipNotice")
	public Boolean skipNotice;

	@JsonName("dismissColor")
	public String dismissColor;

	@JsonName("portraitHeight")
	public Integer portraitHeight;

	@JsonName("portraitWidth")
	public Integer portraitWidth;

	@JsonName("landscapeHeight")
	public Integer landscapeHeight;

	@JsonName("landscapeWidth")
	public Integer landscapeWidth;
}
