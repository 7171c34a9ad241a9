/*
 * Abstract value type for a call-to-action's text, link and two flags, whose toBuilder hands back
 * a CtaInfoImpl.Builder for making edited copies.
 */
package it.mediaset.lab.player.kit.internal;

import annotations.ValueType;

@ValueType
public abstract class CtaInfo {
    public abstract String ctaText();

    public abstract String ctaLink();

    public abstract boolean needShow();

    public abstract boolean ctaEnabled();

    public abstract CtaInfoImpl.Builder toBuilder();

    public abstract static class Builder {
    }
}
