/*
 * Abstract dismissal event with a cancelled flag, a data map, a list of CompleteEvent and two
 * strings. All three create overloads return AutoValue_DismissEvent, and each four-argument
 * overload leaves either the list or the map null.
 */
package it.mediaset.lab.login.kit;

import java.util.List;
import java.util.Map;

public abstract class DismissEvent {

    public abstract boolean cancelled();

    public abstract Map<String, ?> eventData();

    public abstract List<CompleteEvent> completeEvents();
    public abstract String screenSetId();
    public abstract String startPage();


    /**
     * A bare null as the second argument of a four-argument create call is ambiguous between this
     * overload and the List one and does not compile; cast the null to choose one.
     */
    public static DismissEvent create(boolean cancelled, Map<String, ?> eventData, String screenSetId, String startPage) {
        return new AutoValue_DismissEvent(cancelled, eventData, null, screenSetId, startPage);
    }

    public static DismissEvent create(boolean cancelled, List<CompleteEvent> completeEvents, String screenSetId, String startPage) {
        return new AutoValue_DismissEvent(cancelled, null, completeEvents, screenSetId, startPage);
    }

    public static DismissEvent create(boolean cancelled, Map<String, ?> eventData, List<CompleteEvent> completeEvents, String screenSetId, String startPage) {
        return new AutoValue_DismissEvent(cancelled, eventData, completeEvents, screenSetId, startPage);
    }
}
