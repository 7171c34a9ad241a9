package it.mediaset.lab.sdk.internal;

import annotations.ValueType;

/**
 * Value type holding only the country string.
 */
@ValueType
public abstract class Location {

    /**
     * @return Country information
     */
    public abstract String country();

    /**
     * @param country Country information
     * @return Location object
     */
    public static Location create(String country) {
        return new AutoValue_Location(country);
    }
}
