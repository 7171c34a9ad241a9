/*
 * Immutable CtaInfo plus a builder that creates or edits one. Text and link may be null, while the
 * two flags are primitives; the builder holds them as boxed Booleans so that an unset flag shows
 * as null and build can refuse it. Equality and hashing cover all four values and accept any
 * CtaInfo.
 */
package it.mediaset.lab.player.kit.internal;

public final class CtaInfoImpl extends CtaInfo {
    public final String ctaText;
    public final String ctaLink;
    public final boolean needShow;
    public final boolean ctaEnabled;

    public CtaInfoImpl(String ctaText,
                String ctaLink,
                boolean needShow,
                boolean ctaEnabled) {
        this.ctaText = ctaText;
        this.ctaLink = ctaLink;
        this.needShow = needShow;
        this.ctaEnabled = ctaEnabled;
    }

    @Override
    public String ctaText() {
        return ctaText;
    }

    @Override
    public String ctaLink() {
        return ctaLink;
    }

    @Override
    public boolean needShow() {
        return needShow;
    }

    @Override
    public boolean ctaEnabled() {
        return ctaEnabled;
    }

    /**
     * Returns a builder seeded with every current value, so building it unchanged succeeds, and
     * changing one field yields a modified copy.
     */
    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "CtaInfo{"
                + "ctaText=" + ctaText + ", "
                + "ctaLink=" + ctaLink + ", "
                + "needShow=" + needShow + ", "
                + "ctaEnabled=" + ctaEnabled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CtaInfo) {
            CtaInfo that = (CtaInfo) o;
            return (this.ctaText == null ? that.ctaText() == null : this.ctaText.equals(that.ctaText()))
                    && (this.ctaLink == null ? that.ctaLink() == null : this.ctaLink.equals(that.ctaLink()))
                    && this.needShow == that.needShow()
                    && this.ctaEnabled == that.ctaEnabled();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (ctaText == null) ? 0 : ctaText.hashCode();
        h$ *= 1000003;
        h$ ^= (ctaLink == null) ? 0 : ctaLink.hashCode();
        h$ *= 1000003;
        // Booleans add 1231 or 1237, the constants Boolean.hashCode uses, so true and false flags
        // hash differently.
        h$ ^= (needShow) ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (ctaEnabled) ? 1231 : 1237;
        return h$;
    }

    public static final class Builder extends CtaInfo.Builder {
        public String ctaText;
        public String ctaLink;
        public Boolean needShow;
        public Boolean ctaEnabled;

        /**
         * Starts with every value unset.
         */
        public Builder() {
        }

        /**
         * Autoboxing the primitive flags means both are non-null afterwards, so build on this
         * builder passes its check.
         */
        public Builder(CtaInfo source) {
            this.ctaText = source.ctaText();
            this.ctaLink = source.ctaLink();
            this.needShow = source.needShow();
            this.ctaEnabled = source.ctaEnabled();
        }

        /**
         * Collects every unset required flag before throwing, so one failure lists them all: a
         * fresh builder with no flags set fails with "Missing required properties: needShow
         * ctaEnabled". Text and link are never required, and after the check unboxing the flags
         * cannot throw.
         */
        public CtaInfoImpl build() {
            String missing = "";
            if (this.needShow == null) {
                missing += " needShow";
            }
            if (this.ctaEnabled == null) {
                missing += " ctaEnabled";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new CtaInfoImpl(
                    this.ctaText,
                    this.ctaLink,
                    this.needShow,
                    this.ctaEnabled);
        }
    }
}
