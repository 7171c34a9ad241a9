/*
 * Predicate that casts each item to CtaInfo and returns its needShow flag. An item that is not a
 * CtaInfo therefore throws ClassCastException instead of being filtered out.
 */
package predicates;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.internal.CtaInfo;

/**
 * Kind 7: passes the call-to-action banner settings that are to be shown, whose text the restart
 * skin then offers as its tooltip.
 */
public final class SettingFilter implements Predicate<Object> {
    public final int kind;

    public SettingFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        return ((CtaInfo) value).needShow();
    }
}
