/*
 * Gson model for one location entry in a feed, describing a stream by its format, codec, size,
 * bitrate, language, protection settings and URLs. Fields are public and final and are set once by
 * the constructor. Each field is a reference type, so a missing value can be null.
 */
package it.mediaset.lab.ovp.kit.internal.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UrnTheplatformTvLocationAny {
	/**
	 * Each SerializedName repeats its field name, so the JSON keys stay fixed even if a field is
	 * renamed.
	 */
	@SerializedName("assetTypes")
	public final List<Object> assetTypes;

	@SerializedName("bitrate")
	public final Integer bitrate;

	@SerializedName("format")
	public final String format;

	@SerializedName("height")
	public final Integer height;

	@SerializedName("language")
	public final String language;

	@SerializedName("playbackSystem")
	public final String playbackSystem;

	@SerializedName("protectionKey")
	public final String protectionKey;

	@SerializedName("protectionScheme")
	public final String protectionScheme;

	@SerializedName("publicUrls")
	public final List<String> publicUrls;

	@SerializedName("releasePids")
	public final List<String> releasePids;

	@SerializedName("streamingUrl")
	public final String streamingUrl;

	@SerializedName("videoCodec")
	public final String videoCodec;

	@SerializedName("width")
	public final Integer width;

	/**
	 * Arguments are stored as given, with no null checks and no copies of the lists.
	 */
	public UrnTheplatformTvLocationAny(List<Object> assetTypes, Integer bitrate, String format, Integer height, String language, String playbackSystem, String protectionKey, String protectionScheme, List<String> publicUrls, List<String> releasePids, String streamingUrl, String videoCodec, Integer width) {
		this.assetTypes = assetTypes;
		this.bitrate = bitrate;
		this.format = format;
		this.height = height;
		this.language = language;
		this.playbackSystem = playbackSystem;
		this.protectionKey = protectionKey;
		this.protectionScheme = protectionScheme;
		this.publicUrls = publicUrls;
		this.releasePids = releasePids;
		this.streamingUrl = streamingUrl;
		this.videoCodec = videoCodec;
		this.width = width;
	}
}
