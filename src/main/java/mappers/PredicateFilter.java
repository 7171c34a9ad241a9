/*
 * A Predicate over EventPair values; kind is stored but not read by test.
 */
package mappers;

import io.reactivex.functions.Predicate;

import util.EventPair;

/**
 * Kind 7 (ProxyConfig): passes a (player error, last ad event name) pair when there is an error
 * and the last ad event opened a break or an advert that has not ended, so the error is an ad's.
 */
public final class PredicateFilter implements Predicate<Object> {
    public final int kind;

    public PredicateFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        EventPair pair = (EventPair) value;
        String lastEvent = (String) pair.second;
        // The literals are the receivers, so a null event name fails, and case is ignored: (error,
        // ONADVERTSTART) passes, while (error, onAdvertEnd) and (null, onAdvertStart) do not.
        return pair.first != null
                && ("onAdvertBreakStart".equalsIgnoreCase(lastEvent) || "onAdvertStart".equalsIgnoreCase(lastEvent));
    }
}
