/*
 * Declares a user signature as three accessors plus a builder contract. builder() returns a fresh
 * builder with nothing preset, so userUid and signature must both be set before build() succeeds.
 */
package it.mediaset.lab.sdk.model;

import annotations.ValueType;

@ValueType
public abstract class UserSignature {

    public abstract String userUid();

    public abstract String signature();

    public abstract String signatureTimestamp();

    /**
     * Each call returns a new builder, so values set on one builder never carry over to another.
     */
    public static UserSignatureBuilder builder() {
        return new AutoValue_UserSignature.UserSignatureBuilderImpl();
    }

    public abstract static class UserSignatureBuilder {
        public abstract UserSignatureBuilder userUid(String userUid);

        public abstract UserSignatureBuilder signature(String signature);

        public abstract UserSignatureBuilder signatureTimestamp(String signatureTimestamp);

        public abstract UserSignature build();
    }
}
