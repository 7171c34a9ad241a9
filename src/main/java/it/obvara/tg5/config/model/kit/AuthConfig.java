/*
 * Holds authentication settings that Gson reads from flat dotted JSON keys; the class has no
 * methods, so every value is read straight from its public fields. Most entries come in pairs, a
 * screen-set id and a start screen for one flow such as login, purchase or profile editing. The
 * remaining entries are switches, endpoint strings and numeric time settings. All fields are boxed
 * or strings, so a missing key leaves null.
 */
package it.obvara.tg5.config.model.kit;

import com.google.gson.annotations.SerializedName;

public class AuthConfig {
	/**
	 * Pairs with purchaseTvodScreenSetId, which is declared at the end of the class.
	 */
	@SerializedName("purchaseTVOD.startScreen")
	public String purchaseTvodStartScreen;

	@SerializedName("resetPin.screenSetId")
	public String resetPinScreenSetId;

	@SerializedName("resetPin.startScreen")
	public String resetPinStartScreen;

	@SerializedName("profilation.screenSetId")
	public String profilationScreenSetId;

	@SerializedName("profilation.startScreen")
	public String profilationStartScreen;

	@SerializedName("afterLogin.screenSetId")
	public String afterLoginScreenSetId;

	@SerializedName("afterLogin.startScreen")
	public String afterLoginStartScreen;

	@SerializedName("mdpResult.screenSetId")
	public String mdpResultScreenSetId;

	@SerializedName("mdpResult.startScreen")
	public String mdpResultStartScreen;

	/**
	 * Segmentation settings are a switch, a URL and a Long time-to-live, and each is null when its
	 * key is absent.
	 */
	@SerializedName("segmentationEnabled")
	public Boolean segmentationEnabled;

	@SerializedName("segmentationUrl")
	public String segmentationUrl;

	@SerializedName("segmentationTtl")
	public Long segmentationTtl;

	@SerializedName("ssoEnabled")
	public Boolean ssoEnabled;

	/**
	 * Cname, apiDomain and apiKey are plain strings kept as sent; nothing here checks their
	 * format.
	 */
	@SerializedName("cname")
	public String cname;

	@SerializedName("apiDomain")
	public String apiDomain;

	@SerializedName("apiKey")
	public String apiKey;

	@SerializedName("debug")
	public Boolean debug;

	@SerializedName("emailVerified.screenSetId")
	public String emailVerifiedScreenSetId;

	@SerializedName("emailVerified.startScreen")
	public String emailVerifiedStartScreen;

	/**
	 * Stored as Long, so large values fit and a missing key gives null rather than zero; no unit
	 * is fixed here.
	 */
	@SerializedName("accountInfoTtlExpiration")
	public Long accountInfoTtlExpiration;

	@SerializedName("verifyLoginTtlExpiration")
	public Long verifyLoginTtlExpiration;

	@SerializedName("sessionDuration")
	public Long sessionDuration;

	@SerializedName("sessionRefreshInterval")
	public Long sessionRefreshInterval;

	/**
	 * Screen-set pairs for each flow follow, and a flow with either key missing gets null for that
	 * half.
	 */
	@SerializedName("login.screenSetId")
	public String loginScreenSetId;

	@SerializedName("login.startScreen")
	public String loginStartScreen;

	@SerializedName("completeRegistration.screenSetId")
	public String completeRegistrationScreenSetId;

	@SerializedName("completeRegistration.startScreen")
	public String completeRegistrationStartScreen;

	@SerializedName("editProfile.screenSetId")
	public String editProfileScreenSetId;

	@SerializedName("editProfile.startScreen")
	public String editProfileStartScreen;

	@SerializedName("selectPersona.screenSetId")
	public String selectPersonaScreenSetId;

	@SerializedName("selectPersona.startScreen")
	public String selectPersonaStartScreen;

	@SerializedName("verifyEmail.screenSetId")
	public String verifyEmailScreenSetId;

	@SerializedName("verifyEmail.startScreen")
	public String verifyEmailStartScreen;

	@SerializedName("homeUser.screenSetId")
	public String homeUserScreenSetId;

	@SerializedName("homeUser.startScreen")
	public String homeUserStartScreen;

	@SerializedName("purchase.screenSetId")
	public String purchaseScreenSetId;

	@SerializedName("purchase.startScreen")
	public String purchaseStartScreen;

	@SerializedName("purchaseSVOD.screenSetId")
	public String purchaseSvodScreenSetId;

	@SerializedName("purchaseSVOD.startScreen")
	public String purchaseSvodStartScreen;

	@SerializedName("purchaseTVOD.screenSetId")
	public String purchaseTvodScreenSetId;
}
