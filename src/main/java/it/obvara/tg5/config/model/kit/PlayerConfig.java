/*
 * Holds player settings that Gson reads from flat dotted JSON keys, plus two nested objects for
 * skin features and streaming settings. Four build methods turn groups of these fields into the
 * player kit's FreeWheel, StreamingSettings, Yospace and Youbora configs, and the remaining fields
 * are read straight from the public fields. The builders take values as read, with two exceptions.
 * buildFreeWheel turns the Integer ids afid, afidClip and sfid into strings.
 * buildStreamingSettings returns null when its nested object is missing.
 */
package it.obvara.tg5.config.model.kit;

import it.mediaset.lab.player.kit.config.FreeWheel;
import it.mediaset.lab.player.kit.config.StreamingSettings;
import it.mediaset.lab.player.kit.config.Yospace;
import it.mediaset.lab.player.kit.config.Youbora;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PlayerConfig {
	@SerializedName("youbora.debug")
	public Boolean youboraDebug;

	@SerializedName("youbora.host")
	public String youboraHost;

	@SerializedName("smil.cacheMaxAge")
	public Integer smilCacheMaxAge;

	@SerializedName("smil.cacheMaxItems")
	public Integer smilCacheMaxItems;

	@SerializedName("bingeStartAt")
	public Long bingeStartAt;

	@SerializedName("castEnabled")
	public Boolean castEnabled;

	@SerializedName("debug")
	public Boolean debug;

	@SerializedName("dynamicAdvActive")
	public Boolean dynamicAdvActive;

	@SerializedName("dynamicAdvUrl")
	public String dynamicAdvUrl;

	@SerializedName("endWithNextTimeout")
	public Long endWithNextTimeout;

	@SerializedName("nowNextRefreshInterval")
	public Long nowNextRefreshInterval;

	@SerializedName("progressInterval")
	public Long progressInterval;

	@SerializedName("filmstripUrl")
	public String filmstripUrl;

	@SerializedName("localizedStrings.currentlyPlayingOnDevice")
	public String localizedStringsCurrentlyPlayingOnDevice;

	@SerializedName("localizedStrings.channelPoolPlayingStream")
	public String localizedStringsChannelPoolPlayingStream;

	/**
	 * Two-level map from an outer key to a map of feature names and flags; for example
	 * {"a":{"b":true}} gives a mapped to (b mapped to true).
	 */
	@SerializedName("skinFeatures")
	public Map<String, Map<String, Boolean>> skinFeatures;

	@SerializedName("inactivityThreshold")
	public Integer inactivityThreshold;

	@SerializedName("preAdvCountdown")
	public Integer preAdvCountdown;

	@SerializedName("bingeDuration")
	public Long bingeDuration;

	/**
	 * A nested object rather than dotted keys; buildStreamingSettings reads it.
	 */
	@SerializedName("streamingSettings")
	public StreamingSettingsConfig streamingSettings;

	@SerializedName("superRestart.ctaText")
	public String superRestartCtaText;

	@SerializedName("superRestart.ctaLink")
	public String superRestartCtaLink;

	@SerializedName("superRestart.enabled")
	public Boolean superRestartEnabled;

	@SerializedName("superRestart.gracePeriod")
	public Integer superRestartGracePeriod;

	@SerializedName("superRestart.messageEnabled")
	public Boolean superRestartMessageEnabled;

	/**
	 * The timeouts are Double, so fractional values survive parsing.
	 */
	@SerializedName("freewheel.adRendererTimeout")
	public Double freewheelAdRendererTimeout;

	@SerializedName("freewheel.adCallTimeout")
	public Double freewheelAdCallTimeout;

	/**
	 * Integer here, but buildFreeWheel passes it to FreeWheel as a string.
	 */
	@SerializedName("freewheel.afid")
	public Integer freewheelAfid;

	@SerializedName("freewheel.afidClip")
	public Integer freewheelAfidClip;

	@SerializedName("freewheel.gracePeriod")
	public Integer freewheelGracePeriod;

	@SerializedName("freewheel.livePrerollMaxDuration")
	public Integer freewheelLivePrerollMaxDuration;

	@SerializedName("freewheel.livePrerollMinDuration")
	public Integer freewheelLivePrerollMinDuration;

	@SerializedName("freewheel.liveRequestDuration")
	public Integer freewheelLiveRequestDuration;

	@SerializedName("freewheel.networkId")
	public Integer freewheelNetworkId;

	@SerializedName("freewheel.playerProfile")
	public String freewheelPlayerProfile;

	@SerializedName("freewheel.serverSideSpaceId")
	public String freewheelServerSideSpaceId;

	@SerializedName("freewheel.serverUrl")
	public String freewheelServerUrl;

	/**
	 * Like afid, this is turned into a string, and buildFreeWheel needs it to be non-null.
	 */
	@SerializedName("freewheel.sfid")
	public Integer freewheelSfid;

	@SerializedName("freewheel.siteSectionIdTemplate")
	public String freewheelSiteSectionIdTemplate;

	@SerializedName("freewheel.skipAdsLive")
	public Boolean freewheelSkipAdsLive;

	@SerializedName("freewheel.skipAdsRestart")
	public Boolean freewheelSkipAdsRestart;

	@SerializedName("freewheel.skipAdsVod")
	public Boolean freewheelSkipAdsVod;

	@SerializedName("freewheel.testMode")
	public Boolean freewheelTestMode;

	@SerializedName("freewheel.useCustomVPAIDRenderer")
	public Boolean freewheelUseCustomVPAIDRenderer;

	@SerializedName("networkMarkerUrl")
	public String networkMarkerUrl;

	/**
	 * Yospace settings, copied unchanged by buildYospace.
	 */
	@SerializedName("yospace.active")
	public Boolean yospaceActive;

	@SerializedName("yospace.debug")
	public Boolean yospaceDebug;

	@SerializedName("yospace.playerProfile")
	public String yospacePlayerProfile;

	@SerializedName("yospace.policyId")
	public String yospacePolicyId;

	/**
	 * Together with youboraDebug and youboraHost at the top of the class, these feed buildYoubora.
	 */
	@SerializedName("youbora.active")
	public Boolean youboraActive;

	@SerializedName("youbora.code")
	public String youboraCode;

	public final FreeWheel buildFreeWheel() {
		// afid is unboxed with intValue, so a missing freewheel.afid throws a NullPointerException
		// here; for example afid 123 becomes "123".
		FreeWheel.Builder builder = FreeWheel.builder().adCallTimeout(this.freewheelAdCallTimeout).adRendererTimeout(this.freewheelAdRendererTimeout).afid(String.valueOf(this.freewheelAfid.intValue()));
		// afidClip is optional: null is passed through unchanged, while 45 would become "45".
		Integer afidClip = this.freewheelAfidClip;
		// sfid is unboxed the same way as afid and must be present; every other value goes in as
		// read, nulls included.
		return builder.afidClip(afidClip != null ? String.valueOf(afidClip) : null).gracePeriod(this.freewheelGracePeriod).livePrerollMaxDuration(this.freewheelLivePrerollMaxDuration).livePrerollMinDuration(this.freewheelLivePrerollMinDuration)
						.liveRequestDuration(this.freewheelLiveRequestDuration).networkId(this.freewheelNetworkId).playerProfile(this.freewheelPlayerProfile).serverSideSpaceId(this.freewheelServerSideSpaceId).serverUrl(this.freewheelServerUrl)
						.sfid(String.valueOf(this.freewheelSfid.intValue())).skipAdsLive(this.freewheelSkipAdsLive).skipAdsRestart(this.freewheelSkipAdsRestart).skipAdsVod(this.freewheelSkipAdsVod).testMode(this.freewheelTestMode)
						.useCustomVPAIDRenderer(this.freewheelUseCustomVPAIDRenderer).build();
	}

	/**
	 * Returns null rather than an empty settings object when the "streamingSettings" key is
	 * absent; otherwise copies all seven Integer values.
	 */
	public final StreamingSettings buildStreamingSettings() {
		return this.streamingSettings != null ? StreamingSettings.builder().liveBufferBehind(this.streamingSettings.liveBufferBehind).liveBufferingGoal(this.streamingSettings.liveBufferingGoal)
						.liveRebufferingGoal(this.streamingSettings.liveRebufferingGoal).liveSeekBackTime(this.streamingSettings.liveSeekBackTime).vodRebufferingGoal(this.streamingSettings.vodRebufferingGoal)
						.vodBufferBehind(this.streamingSettings.vodBufferBehind).vodBufferingGoal(this.streamingSettings.vodBufferingGoal).build() : null;
	}

	public final Yospace buildYospace() {
		return Yospace.builder().active(this.yospaceActive).debug(this.yospaceDebug).playerProfile(this.yospacePlayerProfile).policyId(this.yospacePolicyId).build();
	}

	public final Youbora buildYoubora() {
		return Youbora.builder().active(this.youboraActive).code(this.youboraCode).debug(this.youboraDebug).host(this.youboraHost).build();
	}

	/**
	 * The nested "streamingSettings" object; each buffering value is boxed, so missing entries
	 * stay null and are passed on as null.
	 */
	public static class StreamingSettingsConfig {
		@SerializedName("liveRebufferingGoal")
		public Integer liveRebufferingGoal;

		@SerializedName("liveBufferingGoal")
		public Integer liveBufferingGoal;

		@SerializedName("liveBufferBehind")
		public Integer liveBufferBehind;

		@SerializedName("liveSeekBackTime")
		public Integer liveSeekBackTime;

		@SerializedName("vodRebufferingGoal")
		public Integer vodRebufferingGoal;

		@SerializedName("vodBufferingGoal")
		public Integer vodBufferingGoal;

		@SerializedName("vodBufferBehind")
		public Integer vodBufferBehind;

		/**
		 * No-arg constructor that Gson can use to create the nested object.
		 */
		public StreamingSettingsConfig() {
		}
	}
}
