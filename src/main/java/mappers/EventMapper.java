/*
 * Casts each value to LoadResult and returns getUrl(); apply ignores kind, so every instance maps
 * values the same way.
 */
package mappers;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.LoadResult;

/**
 * Kind 2 (ProxyConfig): an ad event becomes its event name ("onAdvertStart", ...), the value the
 * player errors are paired with.
 */
public final class EventMapper implements Function<Object, Object> {
    public final int kind;

    public EventMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return ((LoadResult) value).getUrl();
    }
}
