package it.obvara.tg5.config.model.kit;

import annotations.JsonName;

/**
 * Endpoint URLs and feed paths from config; the TTL is a boxed Long and is null when absent.
 */
public class EndpointConfig {
	@JsonName("feeds.programs")
	public String feedsPrograms;

	@JsonName("feeds.stations")
	public String feedsStations;

	@JsonName("feeds.series")
	public String feedsSeries;

	@JsonName("feeds.seasons")
	public String feedsSeasons;

	@JsonName("apiGatewayBaseUrl")
	public String apiGatewayBaseUrl;

	@JsonName("nowNextByCallSignEndpoint")
	public String nowNextByCallSignEndpoint;

	@JsonName("nowNextEndpoint")
	public String nowNextEndpoint;

	@JsonName("syntheticStatusTtlExpiration")
	public Long syntheticStatusTtlExpiration;
}
