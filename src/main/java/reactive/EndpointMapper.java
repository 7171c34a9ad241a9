package reactive;

import io.reactivex.functions.Function;

import model.EndpointsConfig;

/**
 * Takes the address the app's requests start from out of the "endpoints" remote config; the next
 * step of the chain adds what it asks for (the home page, a video by id).
 */
public final class EndpointMapper implements Function<EndpointsConfig, String> {
    public final int kind;

    public EndpointMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(EndpointsConfig config) {
        return config.endpointUrl;
    }
}
