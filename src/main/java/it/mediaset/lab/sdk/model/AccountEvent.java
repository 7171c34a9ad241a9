package it.mediaset.lab.sdk.model;

import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * A change of the signed-in account that the login kit hands to the SDK: anonymous or logged in,
 * with the user, the signature and the token state when known; changed tells a real change from a
 * repeat of the current account.
 */
public final class AccountEvent {

    public enum Type {
        ANONYMOUS,
        LOGGED_IN
    }

    private final Type type;
    private final RTILabUser user;
    private final UserSignature signature;
    private final TokenState tokenState;
    private final boolean changed;

    private AccountEvent(Builder builder) {
        this.type = builder.type;
        this.user = builder.user;
        this.signature = builder.signature;
        this.tokenState = builder.tokenState;
        this.changed = builder.changed;
    }

    public Type type() {
        return type;
    }

    public RTILabUser user() {
        return user;
    }

    public UserSignature signature() {
        return signature;
    }

    public TokenState tokenState() {
        return tokenState;
    }

    public boolean changed() {
        return changed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.user = user;
        builder.signature = signature;
        builder.tokenState = tokenState;
        builder.changed = changed;
        return builder;
    }

    @Override
    public String toString() {
        return "AccountEvent{type=" + type + ", user=" + user + ", signature=" + signature
                + ", tokenState=" + tokenState + ", changed=" + changed + "}";
    }

    public static final class Builder {
        private Type type;
        private RTILabUser user;
        private UserSignature signature;
        private TokenState tokenState;
        private boolean changed;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder user(RTILabUser user) {
            this.user = user;
            return this;
        }

        public Builder signature(UserSignature signature) {
            this.signature = signature;
            return this;
        }

        public Builder tokenState(TokenState tokenState) {
            this.tokenState = tokenState;
            return this;
        }

        public Builder changed(boolean changed) {
            this.changed = changed;
            return this;
        }

        /** The type is required. */
        public AccountEvent build() {
            if (type == null) {
                throw new IllegalStateException("Missing required properties: type");
            }
            return new AccountEvent(this);
        }
    }
}
