/*
 * Singleton holding two ArrayLists of ViewEvent, pending and active, both empty at creation and
 * unsynchronized.
 */
package app.view;

import java.util.ArrayList;

import viewdata.ViewEvent;

// Classe singleton con due elenchi di ViewEvent

public final class ViewRegistry {
    public static final ViewRegistry INSTANCE = new ViewRegistry();

    public final ArrayList<ViewEvent> pending;
    public final ArrayList<ViewEvent> active;

    public ViewRegistry() {
        pending = new ArrayList<>();
        active = new ArrayList<>();
    }
}
