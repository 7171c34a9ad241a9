/*
 * Pairs a camera name with its index in a small immutable value whose equality and hashing both
 * use the two fields.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * One camera of a multi-camera channel as the camera picker offers it: its name and its index
 * among the channel's cameras.
 */
public final class CameraInfo {
    public final String name;
    public final int index;

    public CameraInfo(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CameraInfo)) {
            return false;
        }
        CameraInfo that = (CameraInfo) o;
        // Two cameras are equal only if the index and the name both match; a null name equals only
        // another null name.
        return index == that.index && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Example: index 2 with a null name hashes to 31 * 2 + 0 = 62. Both fields feed the hash,
        // so equal objects always share it.
        return 31 * index + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "CameraInfo{name=" + name + ", index=" + index + "}";
    }
}
