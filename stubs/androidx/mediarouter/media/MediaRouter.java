/*
 * addCallback ignores the selector and flags, and no callback is ever called; mediarouter's router
 * uses them to discover routes and reports each route change to the callbacks.
 */
package androidx.mediarouter.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for androidx.mediarouter's MediaRouter (mediarouter is not served): keeps the callbacks
 * added with their selectors; the stand-in discovers no routes, so the route list stays empty.
 */
public final class MediaRouter {

    private static MediaRouter instance;

    private final List<Callback> callbacks = new ArrayList<>();
    private final List<RouteInfo> routes = new ArrayList<>();

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(routes);
    }

    /** One device or output that media can be routed to, with the control categories it takes. */
    public static final class RouteInfo {
        private final List<String> controlCategories;

        public RouteInfo(List<String> controlCategories) {
            this.controlCategories = new ArrayList<>(controlCategories);
        }

        public boolean matchesSelector(MediaRouteSelector selector) {
            for (String category : selector.getControlCategories()) {
                if (controlCategories.contains(category)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Told of routes appearing, changing, going away and being selected. */
    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }
    }
}
