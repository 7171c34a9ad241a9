/*
 * Value type for the getStorageInfo body; create wraps a releasePid, which must not be null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.playback;

import annotations.ValueType;

@ValueType
public abstract class StorageInfoRequest {
    public static StorageInfoRequest create(final String releasePid) {
        return new AutoValue_StorageInfoRequest(releasePid);
    }

    public abstract String releasePid();
}
