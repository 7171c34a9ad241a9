package app.player.setup;

import android.app.Activity;

/**
 * Provides the host activity.
 */
public interface ActivityHolder {
    /**
     * Callers receive an Activity; whether it may be null is left to implementations.
     */
    Activity getActivity();
}
