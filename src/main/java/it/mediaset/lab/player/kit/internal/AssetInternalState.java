/*
 * Immutable value that pairs an int asset state code with an optional error. The create methods
 * build instances through the concrete subclass, which supplies equality. Valid codes are the
 * constants below, listed in the AssetState annotation.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class AssetInternalState {
    public static final int UNKNOWN = 0;
    public static final int STOPPED = 2;
    public static final int LOADED_AD = 3;
    public static final int LOADED_ASSET = 4;
    public static final int PLAYING = 5;

    /**
     * SOURCE retention means the annotation serves only static checks and is absent at runtime.
     */
    @IntDef({UNKNOWN, STOPPED, LOADED_AD, PLAYING, LOADED_ASSET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AssetState {
    }

    public static AssetInternalState create(int state, @Nullable Throwable error) {
        return new AutoValue_AssetInternalState(state, error);
    }

    /**
     * Same as the two-argument form with a null error.
     */
    public static AssetInternalState create(int state) {
        return new AutoValue_AssetInternalState(state, null);
    }

    public abstract int state();

    @Nullable
    public abstract Throwable error();
}
