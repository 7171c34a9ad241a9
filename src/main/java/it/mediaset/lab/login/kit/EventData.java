/*
 * An immutable value type for an event's reference and purchase identifiers. builder() returns the
 * builder of the generated AutoValue_EventData implementation.
 */
package it.mediaset.lab.login.kit;

import annotations.ValueType;

@ValueType
public abstract class EventData {

    public static EventData.Builder builder() {
        return new AutoValue_EventData.AutoValueEventDataBuilder();
    }

    public abstract String referenceId();

    public abstract String referenceType();

    public abstract String referenceUrl();

    public abstract String channelRight();

    public abstract String iapProductIDs();

    public abstract String tvodGuid();

    public static abstract class Builder {
    }
}
