/*
 * Groups several small mappings behind one kind switch, usable either as a BiFunction or as a
 * Function.
 */
package it.mediaset.lab.player.kit;

import catalog.CatalogConfig;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.sdk.BaseKit;
import util.EventPair;
import app.config2.SectionConfig;

import java.util.List;
import java.util.Map;

public final class SwitchingFunction<T, U, R> implements BiFunction<T, U, R>, Function<T, R> {
    public final int kind;

    public SwitchingFunction(int i) {
        this.kind = i;
    }

    @Override
    public R apply(T t, U u) {
        // Kind 0 pairs two strings into an EventPair. Any other kind returns the logical AND of
        // two Booleans, unboxing them, so a null argument throws NullPointerException.
        switch (this.kind) {
            case 0:
                return (R) new EventPair<>((String) t, (String) u);
            default:
                String sessionId = PlayerView.sessionId;
                return (R) Boolean.valueOf(((Boolean) t).booleanValue() && ((Boolean) u).booleanValue());
        }
    }

    @Override
    public R apply(T t) {
        // Kind 0 returns a SectionConfig's value, and kind 1 passes a list through
        // RTILabOVPKit.iterableOf. Any other kind returns a map entry's value cast to BaseKit.
        switch (this.kind) {
            case 0:
                SectionConfig config = (SectionConfig) t;
                int defaultValue = CatalogConfig.defaultValue;
                return (R) config.value;
            case 1:
                return (R) RTILabOVPKit.iterableOf((List) t);
            default:
                return (R) ((BaseKit) ((Map.Entry) t).getValue());
        }
    }
}
