/*
 * Immutable value that backs ContentInfo with six required strings, two optional ones and a fixed
 * refresh mode. The constructor rejects a null in any required field, and the accessors return the
 * stored fields unchanged. equals and hashCode both cover all nine fields in the same order, so
 * equal values always hash alike. Comparison reads the other side through ContentInfo accessors,
 * so an instance can equal any ContentInfo that carries the same values.
 */
package app.analytics;

public final class AppConfigInfo extends ContentInfo {
    public final String publisher;
    public final String platform;
    public final String area;
    public final String aggregate;
    public final String property;
    public final String network;
    public final String refreshMode;
    public final String extraInfo;
    public final String serverTag;

    /**
     * Checks run in parameter order, publisher first and network last, so only the first null is
     * reported. For example, a null area together with a null network throws "Null area".
     */
    public AppConfigInfo(
            final String publisher,
            final String platform,
            final String area,
            final String aggregate,
            final String property,
            final String network,
            final String extraInfo,
            final String serverTag) {
        if (publisher != null) {
            this.publisher = publisher;
            if (platform != null) {
                this.platform = platform;
                if (area != null) {
                    this.area = area;
                    if (aggregate != null) {
                        this.aggregate = aggregate;
                        if (property != null) {
                            this.property = property;
                            if (network != null) {
                                this.network = network;
                                // No parameter feeds this field, so every instance built here
                                // reports "no-refresh". equals still compares it: two instances of
                                // this class never differ on it, but another ContentInfo with a
                                // different mode compares unequal.
                                this.refreshMode = "no-refresh";
                                // extraInfo and serverTag are optional and may stay null; equals
                                // and hashCode both handle that case.
                                this.extraInfo = extraInfo;
                                this.serverTag = serverTag;
                            } else {
                                throw new NullPointerException("Null network");
                            }
                        } else {
                            throw new NullPointerException("Null property");
                        }
                    } else {
                        throw new NullPointerException("Null aggregate");
                    }
                } else {
                    throw new NullPointerException("Null area");
                }
            } else {
                throw new NullPointerException("Null platform");
            }
        } else {
            throw new NullPointerException("Null publisher");
        }
    }

    @Override public final String aggregate() {
        return this.aggregate;
    }

    @Override public final String area() {
        return this.area;
    }

    @Override public final String serverTag() {
        return this.serverTag;
    }

    @Override public final String network() {
        return this.network;
    }

    @Override public final String refreshMode() {
        return this.refreshMode;
    }

    @Override public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            // Accepts any ContentInfo, not only this class. Required fields call equals on this
            // side, so a null returned by the other side's accessor simply yields false.
            if (obj instanceof ContentInfo) {
                ContentInfo that = (ContentInfo) obj;
                return this.publisher.equals(that.publisher())
                        && this.platform.equals(that.platform())
                        && this.area.equals(that.area())
                        && this.aggregate.equals(that.aggregate())
                        && this.property.equals(that.property())
                        && this.network.equals(that.network())
                        && this.refreshMode.equals(that.refreshMode())
                        && (this.extraInfo == null ? that.extraInfo() == null : this.extraInfo.equals(that.extraInfo()))
                        && (this.serverTag == null ? that.serverTag() == null : this.serverTag.equals(that.serverTag()));
            } else {
                return false;
            }
        }
    }

    @Override public final String platform() {
        return this.platform;
    }

    @Override public final String extraInfo() {
        return this.extraInfo;
    }

    @Override public final String property() {
        return this.property;
    }

    /**
     * Each step multiplies by 1000003 and XORs in one field's hash, in the same field order as
     * equals. The first step gives 1 * 1000003 = 1000003 before the publisher hash is mixed in.
     * Int overflow wraps, which still gives a usable hash.
     */
    @Override public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.publisher.hashCode();
        h *= 1000003;
        h ^= this.platform.hashCode();
        h *= 1000003;
        h ^= this.area.hashCode();
        h *= 1000003;
        h ^= this.aggregate.hashCode();
        h *= 1000003;
        h ^= this.property.hashCode();
        h *= 1000003;
        h ^= this.network.hashCode();
        h *= 1000003;
        h ^= this.refreshMode.hashCode();
        h *= 1000003;
        // A null optional field adds 0, which matches equals treating two nulls as equal.
        h ^= this.extraInfo == null ? 0 : this.extraInfo.hashCode();
        h *= 1000003;
        return h ^ (this.serverTag == null ? 0 : this.serverTag.hashCode());
    }

    @Override public final String publisher() {
        return this.publisher;
    }
}
