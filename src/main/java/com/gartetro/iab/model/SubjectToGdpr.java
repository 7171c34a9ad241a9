/*
 * Each constant carries the text "0" or "1" that CMPStorageV1.setSubjectToGdpr writes.
 */
package com.gartetro.iab.model;

/**
 * Whether GDPR applies to the user, with the value stored under the TCF v1 key.
 */
public enum SubjectToGdpr {
    GDPRDisabled("0"),
    GDPREnabled("1");

    public final String value;

    SubjectToGdpr(String value) {
        this.value = value;
    }
}
