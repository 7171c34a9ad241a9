/*
 * Dismiss event of a screen set; create takes cancelled first, then the shared fields, and hands
 * the shared fields on ahead of cancelled.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import java.util.Map;

/**
 * The screen set was hidden; cancelled tells a cancel by the user from a hide.
 */
public abstract class DismissScreenSetEvent extends ScreenSetEvent {

    public abstract boolean cancelled();

    public static DismissScreenSetEvent create(boolean cancelled, Map<String, ?> eventData, String screenSetId, String startPage) {
        return new AutoValue_DismissScreenSetEvent(eventData, screenSetId, startPage, cancelled);
    }
}
