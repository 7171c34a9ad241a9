/*
 * Reads analytics settings that Gson maps from flat JSON keys such as "webtrekk.trackId", and
 * turns them into the analytics kit's own config through buildKitConfig. buildKitConfig feeds the
 * vendor blocks (Comscore, Nielsen, Welredor, Webtrekk, Solraren and Tealium) into one library
 * builder, writing each value by casting that builder to its AutoValue class. The nested
 * TagPriorityConfig is read from its own JSON object and copied into the Welredor block.
 * StringMapToken supplies the type used to parse the Comscore labels string. Every field is a
 * public reference type, so a missing key leaves null.
 */
package it.obvara.tg5.config.model.kit;

import com.google.gson.Gson;

import it.mediaset.lab.analytics.kit.AutoValue_RTILabAnalyticsKitConfig;
import it.mediaset.lab.analytics.kit.config.Comscore;
import it.mediaset.lab.analytics.kit.config.Solraren;
import it.mediaset.lab.analytics.kit.config.Nielsen;
import it.mediaset.lab.analytics.kit.config.Tealium;
import it.mediaset.lab.analytics.kit.config.Welredor;
import it.mediaset.lab.analytics.kit.config.WelredorTagPriority;
import it.mediaset.lab.analytics.kit.config.Webtrekk;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class AnalyticsKitConfig {
	/**
	 * The dot is part of the key name: Gson matches the literal top-level key "webtrekk.trackId",
	 * not a nested webtrekk object.
	 */
	@SerializedName("webtrekk.trackId")
	public String webtrekkTrackId;

	@SerializedName("webtrekk.trackDomain")
	public String webtrekkTrackDomain;

	@SerializedName("webtrekk.customerIdPrefix")
	public String webtrekkCustomerIdPrefix;

	@SerializedName("webtrekk.enabled")
	public Boolean webtrekkEnabled;

	@SerializedName("webtrekk.videoEnabled")
	public Boolean webtrekkVideoEnabled;

	@SerializedName("webtrekk.debug")
	public Boolean webtrekkDebug;

	@SerializedName("webtrekk.sendRequestsNowAndCleanEnabled")
	public Boolean webtrekkSendRequestsNowAndCleanEnabled;

	@SerializedName("webtrekk.everId")
	public String webtrekkEverId;

	@SerializedName("webtrekk.requestInterval")
	public Long webtrekkRequestInterval;

	@SerializedName("webtrekk.batchSupportEnabled")
	public Boolean webtrekkBatchSupportEnabled;

	@SerializedName("webtrekk.batchSupportSize")
	public Integer webtrekkBatchSupportSize;

	@SerializedName("webtrekk.sendAppVersionInEveryRequest")
	public Boolean webtrekkSendAppVersionInEveryRequest;

	@SerializedName("webtrekk.enableUserMatching")
	public Boolean webtrekkEnableUserMatching;

	@SerializedName("webtrekk.shouldMigrate")
	public Boolean webtrekkShouldMigrate;

	@SerializedName("webtrekk.version")
	public String webtrekkVersion;

	@SerializedName("solraren.legacyMode")
	public Boolean solrarenLegacyMode;

	@SerializedName("solraren.enabled")
	public Boolean solrarenEnabled;

	@SerializedName("solraren.privacyActive")
	public Boolean solrarenPrivacyActive;

	@SerializedName("comscore.enabled")
	public Boolean comscoreEnabled;

	@SerializedName("comscore.publisherId")
	public String comscorePublisherId;

	@SerializedName("comscore.publisherSecret")
	public String comscorePublisherSecret;

	@SerializedName("comscore.appName")
	public String comscoreAppName;

	/**
	 * Holds a JSON object as text, not as a map; buildKitConfig parses it into string labels.
	 */
	@SerializedName("comscore.labels")
	public String comscoreLabels;

	@SerializedName("comscore.debug")
	public Boolean comscoreDebug;

	@SerializedName("nielsen.sfCode")
	public String nielsenSfCode;

	@SerializedName("nielsen.appId")
	public String nielsenAppId;

	@SerializedName("nielsen.enabled")
	public Boolean nielsenEnabled;

	@SerializedName("nielsen.videoEnabled")
	public Boolean nielsenVideoEnabled;

	@SerializedName("nielsen.debug")
	public Boolean nielsenDebug;

	@SerializedName("tealium.account")
	public String tealiumAccount;

	@SerializedName("tealium.profile")
	public String tealiumProfile;

	@SerializedName("tealium.environment")
	public String tealiumEnvironment;

	@SerializedName("tealium.enabled")
	public Boolean tealiumEnabled;

	@SerializedName("tealium.debug")
	public Boolean tealiumDebug;

	/**
	 * Area, aggregate, platform, publisher and property are the values buildKitConfig requires,
	 * and any one of them being null aborts the build.
	 */
	@SerializedName("area")
	public String area;

	@SerializedName("aggregate")
	public String aggregate;

	@SerializedName("platform")
	public String platform;

	@SerializedName("publisher")
	public String publisher;

	@SerializedName("property")
	public String property;

	@SerializedName("welredor.enabled")
	public Boolean welredorEnabled;

	@SerializedName("welredor.apiKey")
	public String welredorApiKey;

	@SerializedName("welredor.workspaceId")
	public String welredorWorkspaceId;

	@SerializedName("welredor.debug")
	public Boolean welredorDebug;

	@SerializedName("welredor.siteName")
	public String welredorSiteName;

	@SerializedName("welredor.watsonDisabled")
	public Boolean welredorWatsonDisabled;

	/**
	 * Unlike the dotted keys, this is a real nested JSON object, read into TagPriorityConfig.
	 */
	@SerializedName("welredor.tagPriority")
	public TagPriorityConfig welredorTagPriority;

	@SerializedName("channel")
	public String channel;

	@SerializedName("producer")
	public String producer;

	@SerializedName("network")
	public String network;

	/**
	 * Builds the kit config in a fixed order and fails fast with a NullPointerException naming the
	 * first missing required value. Aggregate, area, platform, property and publisher must be
	 * non-null; producer, channel, network, Nielsen and Solraren settings are passed through
	 * even when null.
	 */
	public final it.mediaset.lab.analytics.kit.AnalyticsKitConfig buildKitConfig() {
		// Every later write casts this builder to AutoValue_RTILabAnalyticsKitConfig.Builder, so
		// builder() must return that class or the first cast throws ClassCastException.
		it.mediaset.lab.analytics.kit.AnalyticsKitConfig.Builder builder = it.mediaset.lab.analytics.kit.AnalyticsKitConfig.builder();
		String aggregate = this.aggregate;
		// Holds the Comscore labels, which are set below to either an empty map or the parsed
		// labels.
		Map<String, String> list;
		if (aggregate == null) {
			throw new NullPointerException("Null aggregate");
		} else {
			((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).aggregate = aggregate;
			String area = this.area;
			// Example: with aggregate "x" and area null, aggregate is written and then "Null area"
			// is thrown before the Comscore labels are ever parsed.
			if (area == null) {
				throw new NullPointerException("Null area");
			} else {
				((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).area = area;
				// Defaults to an empty map, so Comscore gets no labels rather than a null map when
				// the key is missing.
				Map<String, String> labels = new HashMap<>();
				list = labels;
				// the Comscore labels are delivered as a JSON object string
				if (this.comscoreLabels != null) {
					// Parses with the Map<String, String> type from StringMapToken. For example
					// the text {"a":"b"} becomes a one-entry map from a to b. Text that is not
					// valid JSON makes Gson throw a JsonSyntaxException, which aborts the whole
					// build.
					list = new Gson().fromJson(this.comscoreLabels, new StringMapToken().getType());
				}

				Comscore comscore = Comscore.builder().debug(this.comscoreDebug).enabled(this.comscoreEnabled).labels(list).publisherId(this.comscorePublisherId).publisherSecret(this.comscorePublisherSecret).appName(this.comscoreAppName).build();
				// Comscore is a required block, so a null result stops the build here with its own
				// message.
				if (comscore == null) {
					throw new NullPointerException("Null comscore");
				} else {
					((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).comscore = comscore;
					((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).nielsen = Nielsen.builder().appId(this.nielsenAppId).debug(this.nielsenDebug).enabled(this.nielsenEnabled).sfCode(this.nielsenSfCode).videoEnabled(this.nielsenVideoEnabled).build();
					// Nielsen was set just above without any check; platform is the next required
					// value.
					String platform = this.platform;
					if (platform == null) {
						throw new NullPointerException("Null platform");
					} else {
						((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).platform = platform;
						String property = this.property;
						if (property == null) {
							throw new NullPointerException("Null property");
						} else {
							((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).property = property;
							String publisher = this.publisher;
							if (publisher == null) {
								throw new NullPointerException("Null publisher");
							} else {
								((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).publisher = publisher;
								// The tag priority block is built only when the nested object was
								// present, otherwise null is passed; its four Integer entries go
								// in as read, nulls included.
								Welredor permitutive = Welredor.builder().enabled(this.welredorEnabled).apiKey(this.welredorApiKey).workspaceId(this.welredorWorkspaceId).debug(this.welredorDebug).siteName(this.welredorSiteName)
												.tagPriority(this.welredorTagPriority != null ? WelredorTagPriority.builder().userHem(this.welredorTagPriority.userHem).userId(this.welredorTagPriority.userId)
																.mdsPublisherId(this.welredorTagPriority.mdsPublisherId).deviceAdId(this.welredorTagPriority.deviceAdId).build() : null)
												.watsonDisabled(this.welredorWatsonDisabled).build();
								if (permitutive == null) {
									throw new NullPointerException("Null welredor");
								} else {
									((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).welredor = permitutive;
									// Webtrekk takes all fifteen webtrekk settings exactly as
									// read, nulls included.
									Webtrekk webtrekk = Webtrekk.builder().debug(this.webtrekkDebug).trackId(this.webtrekkTrackId).trackDomain(this.webtrekkTrackDomain).customerIdPrefix(this.webtrekkCustomerIdPrefix)
													.enabled(this.webtrekkEnabled).videoEnabled(this.webtrekkVideoEnabled).sendRequestsNowAndCleanEnabled(this.webtrekkSendRequestsNowAndCleanEnabled).everId(this.webtrekkEverId)
													.requestInterval(this.webtrekkRequestInterval).batchSupportEnabled(this.webtrekkBatchSupportEnabled).batchSupportSize(this.webtrekkBatchSupportSize).sendAppVersionInEveryRequest(this.webtrekkSendAppVersionInEveryRequest)
													.enableUserMatching(this.webtrekkEnableUserMatching).shouldMigrate(this.webtrekkShouldMigrate).version(this.webtrekkVersion).build();
									// Webtrekk is the last block checked; everything after this
									// point is written without a null check.
									if (webtrekk == null) {
										throw new NullPointerException("Null webtrekk");
									} else {
										((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).webtrekk = webtrekk;
										((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).producer = this.producer;
										((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).channel = this.channel;
										((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).network = this.network;
										((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).solraren = Solraren.builder().legacyMode(this.solrarenLegacyMode).enabled(this.solrarenEnabled).privacyActive(this.solrarenPrivacyActive).build();
										// Tealium is optional: without an account the kit gets no Tealium block.
										if (this.tealiumAccount != null) {
											((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).tealium = Tealium.builder().account(this.tealiumAccount).profile(this.tealiumProfile).environment(this.tealiumEnvironment).enabled(this.tealiumEnabled).debug(this.tealiumDebug).build();
										}
										// Reached only after all five required values and the
										// Comscore, Welredor and Webtrekk blocks have passed their
										// checks.
										return ((AutoValue_RTILabAnalyticsKitConfig.Builder)builder).build();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Nested "welredor.tagPriority" object; each entry is a boxed integer, so absent keys stay
	 * null.
	 */
	public static class TagPriorityConfig {
		/**
		 * Each of the four entries is copied one for one into the WelredorTagPriority builder in
		 * buildKitConfig.
		 */
		@SerializedName("userHem")
		public Integer userHem;

		@SerializedName("userId")
		public Integer userId;

		@SerializedName("mdsPublisherId")
		public Integer mdsPublisherId;

		@SerializedName("deviceAdId")
		public Integer deviceAdId;

		/**
		 * No-arg constructor that Gson can use to create the nested object.
		 */
		public TagPriorityConfig() {
		}
	}
}
