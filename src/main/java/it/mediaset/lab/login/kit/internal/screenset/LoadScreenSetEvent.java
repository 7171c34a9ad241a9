/*
 * Load event with only the shared ScreenSetEvent fields; create takes eventData first, then
 * screenSetId and startPage.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import java.util.Map;

/**
 * A screen of the screen set has been loaded.
 */
public abstract class LoadScreenSetEvent extends ScreenSetEvent {

    public static LoadScreenSetEvent create(Map<String, ?> eventData, String screenSetId, String startPage) {
        return new AutoValue_LoadScreenSetEvent(eventData, screenSetId, startPage);
    }
}
