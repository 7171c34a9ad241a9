/*
 * Consumer for an endpoints-config load. It appends a calendar item built from the config's two
 * calendar URLs to the given list and stops the refresh indicator. It then hands the list to the
 * fragment and rebuilds its recycler once views exist.
 */
package ui.editions;

import model.EndpointsConfig;

import ik.SpaceItem;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 *
 * Calendar data to be added to tabs
 *
 * */
public final class CalendarLoadObserver implements Consumer {

    public final FirstTabFragment fragment;
    public final List items;

    public CalendarLoadObserver(FirstTabFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void accept(Object valueO) {
        // Any other value type makes this cast throw ClassCastException.
        EndpointsConfig value = (EndpointsConfig) valueO;
        int defaultType = FirstTabFragment.DEFAULT_TYPE;

        SpaceItem item = new SpaceItem();
        item.type = "calendar";
        item.calendarPrimary = value.calendarEditionsUrl;
        item.calendarSecondary = value.calendarServicesUrl;

        // Mutates the caller's list in place, so each accept call adds one more calendar item.
        items.add(item);

        fragment.stopRefreshing();
        fragment.items = items;

        // Before onCreateView the adapter is null; onCreateView's own setupRecycler later shows
        // the stored items.
        if (fragment.recyclerView != null && fragment.adapter != null) {
            fragment.setupRecycler();
        }
    }
}
