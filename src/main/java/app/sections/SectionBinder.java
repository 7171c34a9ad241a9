/*
 * Holds only the tab, as a final public field set once in the constructor, and keeps no other
 * state.
 */
package app.sections;

import ui.editions.FirstTabFragment;

/**
 * Binds the calendar row of the endpoints config to the first editions tab (the older binding
 * that app.lifecycle.CallbackDispatcher kind 1 runs; ui.editions.CalendarLoadObserver is the
 * newer one): the tab it fills.
 */
public final class SectionBinder {
    public final FirstTabFragment view;

    public SectionBinder(FirstTabFragment view) {
        this.view = view;
    }
}
