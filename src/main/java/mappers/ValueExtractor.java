/*
 * A Function that casts each value to CtaInfo and returns ctaText(); kind is not read.
 */
package mappers;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.internal.CtaInfo;

/**
 * Kind 3: the text of a call-to-action banner.
 */
public final class ValueExtractor implements Function<Object, Object> {
    public final int kind;

    public ValueExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return ((CtaInfo) value).ctaText();
    }
}
