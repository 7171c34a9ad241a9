package it.obvara.tg5.config.model.kit;

import annotations.JsonName;

/**
 * Authentication settings, mostly pairs of screenSetId and startScreen keyed by flow name. Boxed
 * types keep absent keys null, so callers must tell a missing value from false or zero.
 */
public class AuthConfig {
	@JsonName("purchaseTVOD.startScreen")
	public String purchaseTvodStartScreen;

	@JsonName("resetPin.screenSetId")
	public String resetPinScreenSetId;

	@JsonName("resetPin.startScreen")
	public String resetPinStartScreen;

	@JsonName("profilation.screenSetId")
	public String profilationScreenSetId;

	@JsonName("profilation.startScreen")
	public String profilationStartScreen;

	@JsonName("afterLogin.screenSetId")
	public String afterLoginScreenSetId;

	@JsonName("afterLogin.startScreen")
	public String afterLoginStartScreen;

	@JsonName("mdpResult.screenSetId")
	public String mdpResultScreenSetId;

	@JsonName("mdpResult.startScreen")
	public String mdpResultStartScreen;

	@JsonName("segmentationEnabled")
	public Boolean segmentationEnabled;

	@JsonName("segmentationUrl")
	public String segmentationUrl;

	/**
	 * A boxed Long; it stays null when the key is absent, so unboxing it without a check throws.
	 */
	@JsonName("segmentationTtl")
	public Long segmentationTtl;

	@JsonName("ssoEnabled")
	public Boolean ssoEnabled;

	@JsonName("cname")
	public String cname;

	@JsonName("apiDomain")
	public String apiDomain;

	@JsonName("apiKey")
	public String apiKey;

	@JsonName("debug")
	public Boolean debug;

	@JsonName("emailVerified.screenSetId")
	public String emailVerifiedScreenSetId;

	@JsonName("emailVerified.startScreen")
	public String emailVerifiedStartScreen;

	/**
	 * These TTL and duration values are stored as given; no unit conversion happens in this class.
	 */
	@JsonName("accountInfoTtlExpiration")
	public Long accountInfoTtlExpiration;

	@JsonName("verifyLoginTtlExpiration")
	public Long verifyLoginTtlExpiration;

	@JsonName("sessionDuration")
	public Long sessionDuration;

	@JsonName("sessionRefreshInterval")
	public Long sessionRefreshInterval;

	@JsonName("login.screenSetId")
	public String loginScreenSetId;

	@JsonName("login.startScreen")
	public String loginStartScreen;

	@JsonName("completeRegistration.screenSetId")
	public String completeRegistrationScreenSetId;

	@JsonName("completeRegistration.startScreen")
	public String completeRegistrationStartScreen;

	@JsonName("editProfile.screenSetId")
	public String editProfileScreenSetId;

	@JsonName("editProfile.startScreen")
	public String editProfileStartScreen;

	@JsonName("selectPersona.screenSetId")
	public String selectPersonaScreenSetId;

	@JsonName("selectPersona.startScreen")
	public String selectPersonaStartScreen;

	@JsonName("verifyEmail.screenSetId")
	public String verifyEmailScreenSetId;

	@JsonName("verifyEmail.startScreen")
	public String verifyEmailStartScreen;

	@JsonName("homeUser.screenSetId")
	public String homeUserScreenSetId;

	@JsonName("homeUser.startScreen")
	public String homeUserStartScreen;

	@JsonName("purchase.screenSetId")
	public String purchaseScreenSetId;

	@JsonName("purchase.startScreen")
	public String purchaseStartScreen;

	@JsonName("purchaseSVOD.screenSetId")
	public String purchaseSvodScreenSetId;

	@JsonName("purchaseSVOD.startScreen")
	public String purchaseSvodStartScreen;

	@JsonName("purchaseTVOD.screenSetId")
	public String purchaseTvodScreenSetId;
}
