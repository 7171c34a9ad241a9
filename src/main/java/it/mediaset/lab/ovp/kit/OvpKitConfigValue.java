/*
 * Immutable OVP kit config: the API gateway base url, two now/next endpoints, feeds, and an
 * optional time to live for synthetic status. Instances come only from Builder.build, which passes
 * the fields on without checks. equals, hashCode and toString cover all five fields, and only
 * syntheticStatusTtlExpiration is treated as nullable.
 */
package it.mediaset.lab.ovp.kit;

import annotations.ConfigModel;
import annotations.Exported;

import it.mediaset.lab.ovp.kit.config.Feeds;

@ConfigModel
public final class OvpKitConfigValue extends OvpKitConfig {
    @Exported
    private final String apiGatewayBaseUrl;
    @Exported
    private final String nowNextByCallSignEndpoint;
    @Exported
    private final Feeds feeds;
    @Exported
    private final String nowNextEndpoint;
    private final Long syntheticStatusTtlExpiration;

    @Override
    @Exported
    public String apiGatewayBaseUrl() {
        return apiGatewayBaseUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof OvpKitConfig) {
            OvpKitConfig that = (OvpKitConfig) o;
            // Any OvpKitConfig compares equal through its accessors. The first four fields are
            // dereferenced directly, so they are assumed non-null.
            return (this.apiGatewayBaseUrl.equals(that.apiGatewayBaseUrl()))
                    && (this.nowNextByCallSignEndpoint.equals(that.nowNextByCallSignEndpoint()))
                    && (this.feeds.equals(that.feeds()))
                    && (this.nowNextEndpoint.equals(that.nowNextEndpoint()))
                    && (this.syntheticStatusTtlExpiration == null
                       ?
                       that.syntheticStatusTtlExpiration() == null
                       :
                       this.syntheticStatusTtlExpiration.equals(that.syntheticStatusTtlExpiration()));
        }
        return false;
    }

    @Override
    @Exported
    public Feeds feeds() {
        return feeds;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field multiplies the hash by 1000003 and then XORs in its own
        // hash, with a null TTL contributing 0. Hashing the same fields equals compares keeps the
        // two consistent.
        int h = 1;
        h *= 1000003;
        h ^= apiGatewayBaseUrl.hashCode();
        h *= 1000003;
        h ^= nowNextByCallSignEndpoint.hashCode();
        h *= 1000003;
        h ^= feeds.hashCode();
        h *= 1000003;
        h ^= nowNextEndpoint.hashCode();
        h *= 1000003;
        h ^= (syntheticStatusTtlExpiration == null) ? 0 : syntheticStatusTtlExpiration.hashCode();
        return h;
    }

    @Override
    @Exported
    public String nowNextByCallSignEndpoint() {
        return nowNextByCallSignEndpoint;
    }

    @Override
    @Exported
    public String nowNextEndpoint() {
        return nowNextEndpoint;
    }

    @Override
    public Long syntheticStatusTtlExpiration() {
        return syntheticStatusTtlExpiration;
    }

    @Override
    public String toString() {
        // The text is labelled RTILabOVPKitConfig rather than with this class's name.
        return "RTILabOVPKitConfig{"
               + ("apiGatewayBaseUrl=" + apiGatewayBaseUrl + ", ")
               + ("nowNextByCallSignEndpoint=" + nowNextByCallSignEndpoint + ", ")
               + ("feeds=" + feeds + ", ")
               + ("nowNextEndpoint=" + nowNextEndpoint + ", ")
               + ("syntheticStatusTtlExpiration=" + syntheticStatusTtlExpiration)
               + "}";
    }

    /**
     * Private, so Builder.build is the only way to create a value.
     */
    private OvpKitConfigValue(
            String apiGatewayBaseUrl,
            String nowNextByCallSignEndpoint,
            Feeds feeds,
            String nowNextEndpoint,
            Long syntheticStatusTtlExpiration
    ) {
        this.apiGatewayBaseUrl = apiGatewayBaseUrl;
        this.nowNextByCallSignEndpoint = nowNextByCallSignEndpoint;
        this.feeds = feeds;
        this.nowNextEndpoint = nowNextEndpoint;
        this.syntheticStatusTtlExpiration = syntheticStatusTtlExpiration;
    }

    /**
     * Fields are public and start null. The TTL may be left null, but null in any of the others
     * makes equals and hashCode throw.
     */
    public static final class Builder extends OvpKitConfig.Builder {
        public String apiGatewayBaseUrl;
        public String nowNextByCallSignEndpoint;
        public Feeds feeds;
        public String nowNextEndpoint;
        public Long syntheticStatusTtlExpiration;

        /**
         * Builds the value from the fields as set; the caller checks the required ones first.
         */
        public OvpKitConfig build() {
            return new OvpKitConfigValue(apiGatewayBaseUrl, nowNextByCallSignEndpoint, feeds, nowNextEndpoint, syntheticStatusTtlExpiration);
        }
    }
}
