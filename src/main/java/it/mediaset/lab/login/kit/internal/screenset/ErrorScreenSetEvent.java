/*
 * Error event with only the shared ScreenSetEvent fields; its create takes screenSetId and
 * startPage before eventData, unlike the load event.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import java.util.Map;

/**
 * The screen set reported an error; the stream of events stays open.
 */
public abstract class ErrorScreenSetEvent extends ScreenSetEvent {

    public static ErrorScreenSetEvent create(String screenSetId, String startPage, Map<String, ?> eventData) {
        return new AutoValue_ErrorScreenSetEvent(eventData, screenSetId, startPage);
    }
}
