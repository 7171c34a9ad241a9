/*
 * Base of the load, error and dismiss events, whose create factories fill these three accessors.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import java.util.Map;

/**
 * One event of a shown screen set: the plugin's event data and the screen set and page it came
 * from.
 */
public abstract class ScreenSetEvent {

    public abstract Map<String, ?> eventData();

    public abstract String screenSetId();

    public abstract String startPage();
}
