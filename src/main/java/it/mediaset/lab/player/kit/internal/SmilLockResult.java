/*
 * Abstract value type holding a lock's id, encrypted lock and sequence token.
 */
package it.mediaset.lab.player.kit.internal;

import annotations.ValueType;

@ValueType
public abstract class SmilLockResult {
    public abstract String id();

    public abstract String encryptedLock();

    public abstract String sequenceToken();
}
