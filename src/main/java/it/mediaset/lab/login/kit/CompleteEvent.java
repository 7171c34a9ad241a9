/*
 * Abstract value type holding an event id and an EventData; builder() returns the nested builder
 * subclass from AutoValue_CompleteEvent.
 */
package it.mediaset.lab.login.kit;

import annotations.ValueType;

@ValueType
public abstract class CompleteEvent {

    public abstract String eventId();

    public abstract EventData eventData();


    public static CompleteEvent.CompleteEventBuilder builder() {
        return new AutoValue_CompleteEvent.AutoValueCompleteEventBuilder();
    }

    public abstract static class CompleteEventBuilder {

    }
}
