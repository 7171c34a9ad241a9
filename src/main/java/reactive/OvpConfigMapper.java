package reactive;

import io.reactivex.functions.Function;

import it.mediaset.lab.ovp.kit.OvpKitConfig;
import it.mediaset.lab.ovp.kit.OvpKitConfigValue;
import it.mediaset.lab.ovp.kit.config.Feeds;
import it.obvara.tg5.config.model.kit.EndpointConfig;

/**
 * Turns the app's endpoint remote config into the OVP kit's config.
 */
public final class OvpConfigMapper implements Function {
    public final int kind;

    public OvpConfigMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        EndpointConfig config = (EndpointConfig) value;
        OvpKitConfigValue.Builder builder = (OvpKitConfigValue.Builder) OvpKitConfig.builder();
        builder.apiGatewayBaseUrl = config.apiGatewayBaseUrl;
        builder.nowNextByCallSignEndpoint = config.nowNextByCallSignEndpoint;
        builder.nowNextEndpoint = config.nowNextEndpoint;
        builder.syntheticStatusTtlExpiration = config.syntheticStatusTtlExpiration;
        builder.feeds = Feeds.builder()
                .programs(config.feedsPrograms)
                .stations(config.feedsStations)
                .series(config.feedsSeries)
                .seasons(config.feedsSeasons)
                .build();
        return builder.build();
    }
}
