/*
 * Declares the five read-only values of a storage entry; its concrete class in this package
 * requires all three strings to be non-null.
 */
package it.mediaset.lab.sdk.model;

import annotations.ValueType;

@ValueType
public abstract class StorageInfo {
    public abstract int expirationAfterFirstUse();

    public abstract String expirationAfterFirstUseUnits();

    public abstract long expirationDate();

    public abstract String releaseID();

    public abstract String controlCode();
}
