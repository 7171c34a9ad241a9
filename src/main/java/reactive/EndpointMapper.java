/*
 * A mapping step for an RxJava chain: the constructor fixes the kind, and apply switches on it to
 * return one address field of EndpointsConfig.
 */
package reactive;

import io.reactivex.functions.Function;

import model.EndpointsConfig;

/**
 * Takes the address the app's requests start from out of the "endpoints" remote config; the next
 * step of the chain adds what it asks for (the home page, a video by id). Kinds 2, 3 and 4
 * take the last-hour list's, the services tab's and the rubric tab's addresses instead.
 */
public final class EndpointMapper implements Function<EndpointsConfig, String> {
    public final int kind;

    public EndpointMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(EndpointsConfig config) {
        switch (kind) {
            case 2:
                return config.lastHourUrl;
            case 3:
                return config.servicesUrl;
            case 4:
                return config.rubricUrl;
            // Kind 1 and every kind not listed, zero or negative ones included, land here and give
            // endpointUrl.
            default:
                return config.endpointUrl;
        }
    }
}
