/*
 * Implements an Rx Predicate whose behaviour is picked by an integer kind.
 */
package app.media;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ChannelInfo;
import it.mediaset.lab.sdk.internal.ConsentUtils;

/**
 * Predicate whose kind selects the test; kind 5 keeps the channel that is on air now.
 */
public final class ItemFilter implements Predicate<Object> {
    public final int kind;

    public ItemFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        switch (kind) {
            case 5:
                // A null isCurrent flag counts as not current.
                return ConsentUtils.isTrue(((ChannelInfo) obj).isCurrent());
            default:
                // An unknown kind is accepted by the constructor and fails only when test is first
                // called. For kind 5 the object must be a ChannelInfo, or the cast throws.
                throw new IllegalArgumentException("Unknown ItemFilter kind " + kind);
        }
    }
}
