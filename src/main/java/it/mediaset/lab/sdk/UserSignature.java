/*
 * Immutable value pairing a signature with the user uid it belongs to and an optional timestamp;
 * create is the only factory, and the generated constructor rejects a null userUid.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import annotations.ValueType;

@AutoValue
@ValueType
public abstract class UserSignature {

    abstract public String signature();

    abstract public String userUid();

    @Nullable abstract public String signatureTimestamp();

    static public UserSignature create(@Nullable String signature, @NonNull String userUid, @Nullable String signatureTimestamp) {
        return new AutoValue_UserSignature(signature, userUid, signatureTimestamp);
    }
}
