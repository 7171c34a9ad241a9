/*
 * A Function from an OkHttp Response to a Maybe of the parsed ad targeting; kind is only stored.
 */
package mapping;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.AdTargetingParser;
import it.mediaset.lab.player.kit.AdTargetingResponse;

import okhttp3.Response;

/**
 * Kind 2: reads the ad targeting from the targeting service's response with the parser; a body
 * that can't be read or parsed gives an empty Maybe, so the ads are set up without it.
 */
public final class TrackerResultMapper implements Function {
    public final int kind;
    public final AdTargetingParser parser;

    public TrackerResultMapper(int kind, AdTargetingParser parser) {
        this.kind = kind;
        this.parser = parser;
    }

    @Override
    public final Object apply(Object response) {
        AdTargetingResponse.AdTargeting adTargeting = AdTargetingParser.parse(parser, (Response) response);
        // A null parse result becomes Maybe.empty, so downstream steps see completion rather than
        // an error; otherwise the targeting is emitted.
        return adTargeting == null ? Maybe.empty() : Maybe.just(adTargeting);
    }
}
