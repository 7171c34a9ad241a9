/*
 * Holds the analytics kit settings as an immutable value. Instances are made only by the nested
 * Builder, which refuses to build while any required field is null. equals and hashCode use all
 * fourteen fields, so an instance can serve as a map key or be compared with any other
 * AnalyticsKitConfig by value. Accessors return the stored references directly.
 */
package it.mediaset.lab.analytics.kit;

import it.mediaset.lab.analytics.kit.config.Comscore;
import it.mediaset.lab.analytics.kit.config.Solraren;
import it.mediaset.lab.analytics.kit.config.Nielsen;
import it.mediaset.lab.analytics.kit.config.Tealium;
import it.mediaset.lab.analytics.kit.config.Welredor;
import it.mediaset.lab.analytics.kit.config.Webtrekk;

import annotations.ConfigModel;
import annotations.Exported;

/**
 * Immutable analytics kit settings. webtrekk, welredor, comscore, publisher, area, aggregate,
 * platform and property are required. nielsen, solraren, tealium, network, producer and channel
 * may be null.
 */
@ConfigModel
public final class AutoValue_RTILabAnalyticsKitConfig extends AnalyticsKitConfig {

    @Exported
    private final Webtrekk webtrekk;
    @Exported
    private final Welredor welredor;
    @Exported
    private final Comscore comscore;
    private final Nielsen nielsen;
    private final Solraren solraren;
    @Exported
    private final Tealium tealium;
    @Exported
    private final String publisher;
    @Exported
    private final String area;
    @Exported
    private final String aggregate;
    @Exported
    private final String platform;
    @Exported
    private final String property;
    private final String network;
    private final String producer;
    private final String channel;

    /**
     * The constructor is private and only Builder.build calls it, after rejecting nulls in the
     * required fields. That check is why equals and hashCode call methods on those fields without
     * testing for null.
     */
    private AutoValue_RTILabAnalyticsKitConfig(
            Webtrekk webtrekk,
            Welredor welredor,
            Comscore comscore,
            Nielsen nielsen,
            Solraren solraren,
            Tealium tealium,
            String publisher,
            String area,
            String aggregate,
            String platform,
            String property,
            String network,
            String producer,
            String channel) {
        this.webtrekk = webtrekk;
        this.welredor = welredor;
        this.comscore = comscore;
        this.nielsen = nielsen;
        this.solraren = solraren;
        this.tealium = tealium;
        this.publisher = publisher;
        this.area = area;
        this.aggregate = aggregate;
        this.platform = platform;
        this.property = property;
        this.network = network;
        this.producer = producer;
        this.channel = channel;
    }

    @Override
    @Exported
    public Webtrekk webtrekk() {
        return webtrekk;
    }

    @Override
    @Exported
    public Welredor welredor() {
        return welredor;
    }

    @Override
    @Exported
    public Comscore comscore() {
        return comscore;
    }

    /**
     * nielsen, solraren, network, producer and channel are never checked by the builder, so these
     * accessors can return null.
     */
    @Override
    public Nielsen nielsen() {
        return nielsen;
    }

    @Override
    public Solraren solraren() {
        return solraren;
    }

    @Override
    @Exported
    public Tealium tealium() {
        return tealium;
    }

    @Override
    @Exported
    public String publisher() {
        return publisher;
    }

    @Override
    @Exported
    public String area() {
        return area;
    }

    @Override
    @Exported
    public String aggregate() {
        return aggregate;
    }

    @Override
    @Exported
    public String platform() {
        return platform;
    }

    @Override
    @Exported
    public String property() {
        return property;
    }

    @Override
    public String network() {
        return network;
    }

    @Override
    public String producer() {
        return producer;
    }

    @Override
    public String channel() {
        return channel;
    }

    /**
     * The label is RTILabAnalyticsKitConfig rather than this class's name. An unset optional field
     * prints as "null" because string concatenation renders null that way.
     */
    @Override
    public String toString() {
        return "RTILabAnalyticsKitConfig{"
                + "webtrekk=" + webtrekk + ", "
                + "welredor=" + welredor + ", "
                + "comscore=" + comscore + ", "
                + "nielsen=" + nielsen + ", "
                + "solraren=" + solraren + ", "
                + "tealium=" + tealium + ", "
                + "publisher=" + publisher + ", "
                + "area=" + area + ", "
                + "aggregate=" + aggregate + ", "
                + "platform=" + platform + ", "
                + "property=" + property + ", "
                + "network=" + network + ", "
                + "producer=" + producer + ", "
                + "channel=" + channel
                + "}";
    }

    /**
     * Compares with any AnalyticsKitConfig through its accessors, not only with this class. A
     * different implementation holding equal values is therefore equal. Required fields are
     * compared with equals directly. For optional fields, two nulls match, and a null against a
     * non-null does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (o instanceof AnalyticsKitConfig) {
            AnalyticsKitConfig that = (AnalyticsKitConfig) o;
            return this.webtrekk.equals(that.webtrekk())
                    && this.welredor.equals(that.welredor())
                    && this.comscore.equals(that.comscore())
                    && (this.nielsen == null ? that.nielsen() == null : this.nielsen.equals(that.nielsen()))
                    && (this.solraren == null ? that.solraren() == null : this.solraren.equals(that.solraren()))
                    && (this.tealium == null ? that.tealium() == null : this.tealium.equals(that.tealium()))
                    && this.publisher.equals(that.publisher())
                    && this.area.equals(that.area())
                    && this.aggregate.equals(that.aggregate())
                    && this.platform.equals(that.platform())
                    && this.property.equals(that.property())
                    && (this.network == null ? that.network() == null : this.network.equals(that.network()))
                    && (this.producer == null ? that.producer() == null : this.producer.equals(that.producer()))
                    && (this.channel == null ? that.channel() == null : this.channel.equals(that.channel()));
        }
        return false;
    }

    /**
     * Folds the fields in declaration order: each step multiplies the running value by 1000003 and
     * XORs in the field's hash. A null optional field adds 0. For example, after the first two
     * steps h$ is 1000003 XOR webtrekk.hashCode(). Later multiplications overflow int and wrap
     * silently, which is harmless here. Equal objects get equal hashes because equals uses the
     * same fields. Changing the field order changes every hash value.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= webtrekk.hashCode();
        h$ *= 1000003;
        h$ ^= welredor.hashCode();
        h$ *= 1000003;
        h$ ^= comscore.hashCode();
        h$ *= 1000003;
        h$ ^= (nielsen == null) ? 0 : nielsen.hashCode();
        h$ *= 1000003;
        h$ ^= (solraren == null) ? 0 : solraren.hashCode();
        h$ *= 1000003;
        h$ ^= (tealium == null) ? 0 : tealium.hashCode();
        h$ *= 1000003;
        h$ ^= publisher.hashCode();
        h$ *= 1000003;
        h$ ^= area.hashCode();
        h$ *= 1000003;
        h$ ^= aggregate.hashCode();
        h$ *= 1000003;
        h$ ^= platform.hashCode();
        h$ *= 1000003;
        h$ ^= property.hashCode();
        h$ *= 1000003;
        h$ ^= (network == null) ? 0 : network.hashCode();
        h$ *= 1000003;
        h$ ^= (producer == null) ? 0 : producer.hashCode();
        h$ *= 1000003;
        h$ ^= (channel == null) ? 0 : channel.hashCode();
        return h$;
    }

    /**
     * A mutable holder whose public fields callers set directly. build does not reset them, so
     * each call makes a new instance from the current values.
     */
    public static final class Builder extends AnalyticsKitConfig.Builder {
        public Webtrekk webtrekk;
        public Welredor welredor;
        public Comscore comscore;
        public Nielsen nielsen;
        public Solraren solraren;
        public Tealium tealium;
        public String publisher;
        public String area;
        public String aggregate;
        public String platform;
        public String property;
        public String network;
        public String producer;
        public String channel;

        @Override
        public final AnalyticsKitConfig build() {
            // Collects every missing required field name, each with a leading space, so one
            // exception lists them all. For example, with area and platform unset the message is
            // "Missing required properties: area platform". tealium is not checked and may stay
            // null.
            String missing = "";
            if (this.webtrekk == null) {
                missing += " webtrekk";
            }
            if (this.welredor == null) {
                missing += " welredor";
            }
            if (this.comscore == null) {
                missing += " comscore";
            }
            if (this.publisher == null) {
                missing += " publisher";
            }
            if (this.area == null) {
                missing += " area";
            }
            if (this.aggregate == null) {
                missing += " aggregate";
            }
            if (this.platform == null) {
                missing += " platform";
            }
            if (this.property == null) {
                missing += " property";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Optional fields are passed as they are, possibly null.
            return new AutoValue_RTILabAnalyticsKitConfig(
                this.webtrekk,
                this.welredor,
                this.comscore,
                this.nielsen,
                this.solraren,
                this.tealium,
                this.publisher,
                this.area,
                this.aggregate,
                this.platform,
                this.property,
                this.network,
                this.producer,
                this.channel);
        }

    }

}
