/*
 * Holds feed and API endpoint settings read from JSON; dotted keys such as "feeds.programs" are
 * literal top-level key names.
 */
package it.obvara.tg5.config.model.kit;

import com.google.gson.annotations.SerializedName;

public class EndpointConfig {
	@SerializedName("feeds.programs")
	public String feedsPrograms;

	@SerializedName("feeds.stations")
	public String feedsStations;

	@SerializedName("feeds.series")
	public String feedsSeries;

	@SerializedName("feeds.seasons")
	public String feedsSeasons;

	@SerializedName("apiGatewayBaseUrl")
	public String apiGatewayBaseUrl;

	@SerializedName("nowNextByCallSignEndpoint")
	public String nowNextByCallSignEndpoint;

	@SerializedName("nowNextEndpoint")
	public String nowNextEndpoint;

	/**
	 * Boxed Long, so a missing key gives null rather than zero.
	 */
	@SerializedName("syntheticStatusTtlExpiration")
	public Long syntheticStatusTtlExpiration;
}
