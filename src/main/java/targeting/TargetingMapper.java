/*
 * Serialises whatever value it receives to JSON text.
 */
package targeting;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.AdTargetingParser;

/**
 * Kind 3 (PlaybackStartFunction): the consents by purpose become the JSON text that the ad
 * targeting service takes as its "purposesConsentsValues" parameter, written by the service's own
 * Gson.
 */
public final class TargetingMapper implements Function<Object, Object> {
    public final int kind;
    public final AdTargetingParser parser;

    public TargetingMapper(int kind, AdTargetingParser parser) {
        this.kind = kind;
        this.parser = parser;
    }

    @Override
    public Object apply(Object value) {
        // Uses the parser's existing Gson instead of a new one, so any adapters or settings
        // registered on it shape the output.
        return parser.gson.toJson(value);
    }
}
