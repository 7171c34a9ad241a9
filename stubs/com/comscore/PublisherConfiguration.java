// Stand-in for the comScore Analytics SDK's PublisherConfiguration (com.comscore, not served): the
// publisher id and secret and the transmission switches its builder is given.
package com.comscore;

public final class PublisherConfiguration {
    private final String publisherId;
    private final String publisherSecret;
    private final boolean secureTransmission;
    private final boolean httpRedirectCaching;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
        publisherSecret = builder.publisherSecret;
        secureTransmission = builder.secureTransmission;
        httpRedirectCaching = builder.httpRedirectCaching;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public static final class Builder {
        private String publisherId;
        private String publisherSecret;
        private boolean secureTransmission;
        private boolean httpRedirectCaching = true;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder publisherSecret(String publisherSecret) {
            this.publisherSecret = publisherSecret;
            return this;
        }

        public Builder secureTransmission(boolean secureTransmission) {
            this.secureTransmission = secureTransmission;
            return this;
        }

        public Builder httpRedirectCachingEnabled(boolean enabled) {
            this.httpRedirectCaching = enabled;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
