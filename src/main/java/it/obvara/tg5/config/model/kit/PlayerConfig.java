package it.obvara.tg5.config.model.kit;

import it.mediaset.lab.player.kit.config.FreeWheel;
import it.mediaset.lab.player.kit.config.StreamingSettings;
import it.mediaset.lab.player.kit.config.Yospace;
import it.mediaset.lab.player.kit.config.Youbora;

import java.util.Map;

import annotations.JsonName;

/**
 * Player settings read from dotted JSON keys; the build methods below turn groups of them into the
 * player kit's config objects.
 */
public class PlayerConfig {
	@JsonName("youbora.debug")
	public Boolean youboraDebug;

	@JsonName("youbora.host")
	public String youboraHost;

	@JsonName("smil.cacheMaxAge")
	public Integer smilCacheMaxAge;

	@JsonName("smil.cacheMaxItems")
	public Integer smilCacheMaxItems;

	@JsonName("bingeStartAt")
	public Long bingeStartAt;

	@JsonName("castEnabled")
	public Boolean castEnabled;

	@JsonName("debug")
	public Boolean debug;

	@JsonName("dynamicAdvActive")
	public Boolean dynamicAdvActive;

	@JsonName("dynamicAdvUrl")
	public String dynamicAdvUrl;

	@JsonName("endWithNextTimeout")
	public Long endWithNextTimeout;

	@JsonName("nowNextRefreshInterval")
	public Long nowNextRefreshInterval;

	@JsonName("progressInterval")
	public Long progressInterval;

	@JsonName("filmstripUrl")
	public String filmstripUrl;

	@JsonName("localizedStrings.currentlyPlayingOnDevice")
	public String localizedStringsCurrentlyPlayingOnDevice;

	@JsonName("localizedStrings.channelPoolPlayingStream")
	public String localizedStringsChannelPoolPlayingStream;

	/**
	 * Two-level map of feature flags; the outer and inner keys are taken from the JSON as given.
	 */
	@JsonName("skinFeatures")
	public Map<String, Map<String, Boolean>> skinFeatures;

	@JsonName("inactivityThreshold")
	public Integer inactivityThreshold;

	@JsonName("preAdvCountdown")
	public Integer preAdvCountdown;

	@JsonName("bingeDuration")
	public Long bingeDuration;

	@JsonName("streamingSettings")
	public StreamingSettingsConfig streamingSettings;

	@JsonName("superRestart.ctaText")
	public String superRestartCtaText;

	@JsonName("superRestart.ctaLink")
	public String superRestartCtaLink;

	@JsonName("superRestart.enabled")
	public Boolean superRestartEnabled;

	@JsonName("superRestart.gracePeriod")
	public Integer superRestartGracePeriod;

	@JsonName("superRestart.messageEnabled")
	public Boolean superRestartMessageEnabled;

	@JsonName("freewheel.adRendererTimeout")
	public Double freewheelAdRendererTimeout;

	@JsonName("freewheel.adCallTimeout")
	public Double freewheelAdCallTimeout;

	@JsonName("freewheel.afid")
	public Integer freewheelAfid;

	@JsonName("freewheel.afidClip")
	public Integer freewheelAfidClip;

	@JsonName("freewheel.gracePeriod")
	public Integer freewheelGracePeriod;

	@JsonName("freewheel.livePrerollMaxDuration")
	public Integer freewheelLivePrerollMaxDuration;

	@JsonName("freewheel.livePrerollMinDuration")
	public Integer freewheelLivePrerollMinDuration;

	@JsonName("freewheel.liveRequestDuration")
	public Integer freewheelLiveRequestDuration;

	@JsonName("freewheel.networkId")
	public Integer freewheelNetworkId;

	@JsonName("freewheel.playerProfile")
	public String freewheelPlayerProfile;

	@JsonName("freewheel.serverSideSpaceId")
	public String freewheelServerSideSpaceId;

	@JsonName("freewheel.serverUrl")
	public String freewheelServerUrl;

	@JsonName("freewheel.sfid")
	public Integer freewheelSfid;

	@JsonName("freewheel.siteSectionIdTemplate")
	public String freewheelSiteSectionIdTemplate;

	@JsonName("freewheel.skipAdsLive")
	public Boolean freewheelSkipAdsLive;

	@JsonName("freewheel.skipAdsRestart")
	public Boolean freewheelSkipAdsRestart;

	@JsonName("freewheel.skipAdsVod")
	public Boolean freewheelSkipAdsVod;

	@JsonName("freewheel.testMode")
	public Boolean freewheelTestMode;

	@JsonName("freewheel.useCustomVPAIDRenderer")
	public Boolean freewheelUseCustomVPAIDRenderer;

	@JsonName("networkMarkerUrl")
	public String networkMarkerUrl;

	@JsonName("yospace.active")
	public Boolean yospaceActive;

	@JsonName("yospace.debug")
	public Boolean yospaceDebug;

	@JsonName("yospace.playerProfile")
	public String yospacePlayerProfile;

	@JsonName("yospace.policyId")
	public String yospacePolicyId;

	@JsonName("youbora.active")
	public Boolean youboraActive;

	@JsonName("youbora.code")
	public String youboraCode;

	/**
	 * Both afid and sfid are unboxed with intValue, so a config missing either key throws a
	 * NullPointerException. afidClip alone is optional and becomes null. The kit takes these ids
	 * as strings, so 123 is passed as "123".
	 */
	public final FreeWheel buildFreeWheel() {
		FreeWheel.Builder builder = FreeWheel.builder().adCallTimeout(this.freewheelAdCallTimeout).adRendererTimeout(this.freewheelAdRendererTimeout).afid(String.valueOf(this.freewheelAfid.intValue()));
		Integer afidClip = this.freewheelAfidClip;
		return builder.afidClip(afidClip != null ? String.valueOf(afidClip) : null).gracePeriod(this.freewheelGracePeriod).livePrerollMaxDuration(this.freewheelLivePrerollMaxDuration).livePrerollMinDuration(this.freewheelLivePrerollMinDuration)
						.liveRequestDuration(this.freewheelLiveRequestDuration).networkId(this.freewheelNetworkId).playerProfile(this.freewheelPlayerProfile).serverSideSpaceId(this.freewheelServerSideSpaceId).serverUrl(this.freewheelServerUrl)
						.sfid(String.valueOf(this.freewheelSfid.intValue())).skipAdsLive(this.freewheelSkipAdsLive).skipAdsRestart(this.freewheelSkipAdsRestart).skipAdsVod(this.freewheelSkipAdsVod).testMode(this.freewheelTestMode)
						.useCustomVPAIDRenderer(this.freewheelUseCustomVPAIDRenderer).build();
	}

	/**
	 * Returns null when the streamingSettings block is absent, so the caller must handle a missing
	 * object. Otherwise every value is copied across, nulls included.
	 */
	public final StreamingSettings buildStreamingSettings() {
		return this.streamingSettings != null ? StreamingSettings.builder().liveBufferBehind(this.streamingSettings.liveBufferBehind).liveBufferingGoal(this.streamingSettings.liveBufferingGoal)
						.liveRebufferingGoal(this.streamingSettings.liveRebufferingGoal).liveSeekBackTime(this.streamingSettings.liveSeekBackTime).vodRebufferingGoal(this.streamingSettings.vodRebufferingGoal)
						.vodBufferBehind(this.streamingSettings.vodBufferBehind).vodBufferingGoal(this.streamingSettings.vodBufferingGoal).build() : null;
	}

	/**
	 * No null checks here: absent Yospace keys are handed to the builder as null.
	 */
	public final Yospace buildYospace() {
		return Yospace.builder().active(this.yospaceActive).debug(this.yospaceDebug).playerProfile(this.yospacePlayerProfile).policyId(this.yospacePolicyId).build();
	}

	/**
	 * Absent Youbora keys reach the builder as null, just as in buildYospace.
	 */
	public final Youbora buildYoubora() {
		return Youbora.builder().active(this.youboraActive).code(this.youboraCode).debug(this.youboraDebug).host(this.youboraHost).build();
	}

	/**
	 * Nested "streamingSettings" block; boxed integers keep missing values null.
	 */
	public static class StreamingSettingsConfig {
		@JsonName("liveRebufferingGoal")
		public Integer liveRebufferingGoal;

		@JsonName("liveBufferingGoal")
		public Integer liveBufferingGoal;

		@JsonName("liveBufferBehind")
		public Integer liveBufferBehind;

		@JsonName("liveSeekBackTime")
		public Integer liveSeekBackTime;

		@JsonName("vodRebufferingGoal")
		public Integer vodRebufferingGoal;

		@JsonName("vodBufferingGoal")
		public Integer vodBufferingGoal;

		@JsonName("vodBufferBehind")
		public Integer vodBufferBehind;

		public StreamingSettingsConfig() {
		}
	}
}
