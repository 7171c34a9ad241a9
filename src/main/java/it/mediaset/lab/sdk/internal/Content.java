/*
 * Immutable value pairing a content guid with a list of channel-rights strings, built with the
 * create factory.
 */
package it.mediaset.lab.sdk.internal;

import java.util.List;

import annotations.ValueType;

@ValueType
public abstract class Content {

    public abstract String guid();

    public abstract List<String> channelsRights();

    public static Content create(String guid, List<String> channelsRights) {
        return new AutoValue_Content(guid, channelsRights);
    }
}
