/*
 * Immutable summary of a user's entitlements, made through its builder: a customer type, a list of
 * Entitlement items, a map from string keys to SpecificStatus, and one overall SyntheticStatus.
 * The nested value types chain, with SpecificStatus holding a Recurring that holds Details. Their
 * flags and dates are boxed types rather than primitives.
 */
package it.mediaset.lab.sdk.internal;

import java.util.List;
import java.util.Map;

import annotations.ValueType;

@ValueType
public abstract class SyntheticUserInfo {

    public abstract String customerType();

    public abstract List<Entitlement> activeTVOD();

    public abstract Map<String, SpecificStatus> channelRightsStatus();

    public abstract SyntheticStatus syntheticStatus();


    @ValueType
    public abstract static class SyntheticStatus {

        public abstract String code();

        public abstract String description();
    }

    @ValueType
    public abstract static class Recurring {

        public abstract Boolean value();

        public abstract Details details();
    }

    @ValueType
    public abstract static class SpecificStatus {

        public abstract Boolean active();

        public abstract String contractId();

        public abstract String status();

        public abstract Boolean trial();

        public abstract Recurring recurring();
    }

    @ValueType
    public abstract static class Details {

        public abstract Boolean billingStatus();

        public abstract Boolean autoRenew();

        public abstract Boolean compatibility();
    }


    @ValueType
    public abstract static class Entitlement {

        public abstract String tvodGuid();

        /**
         * The two dates differ in form: expirationDate is a Long, firstUseDate a String.
         */
        public abstract Long expirationDate();

        public abstract String firstUseDate();

    }

    /**
     * Each setter returns the builder, so calls chain before build.
     */
    public static Builder builder() {return new AutoValue_SyntheticUserInfo.Builder();}

    public static abstract class Builder {
        public abstract Builder customerType(String customerType);

        public abstract Builder activeTVOD(List<Entitlement> activeTVOD);

        public abstract Builder channelRightsStatus(Map<String, SpecificStatus> channelRightsStatus);
        /**
         * Sets syntheticStatus; the parameter name does not match the property.
         */
        public abstract Builder syntheticStatus(SyntheticStatus contractStatus);

        public abstract SyntheticUserInfo build();
    }

}
