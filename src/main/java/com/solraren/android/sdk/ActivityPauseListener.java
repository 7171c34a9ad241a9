/*
 * Runs when an activity pauses: it receives the activity as a plain Object and detaches the
 * activity's interceptors from the SDK's registry. It then clears every view interceptor recorded
 * for that activity. Last, it sets the shared current activity to null and refreshes the
 * SdkContext.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityPauseListener implements Callbacks.Callback {
    public final SdkContext manager;

    public ActivityPauseListener(SdkContext manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        // A null argument passes this cast, but any other non-Activity object throws
        // ClassCastException before any state changes.
        Activity activity = (Activity) obj;
        if (activity != null) {
            InterceptorRegistry interceptorRegistry = (InterceptorRegistry) this.manager.interceptorRegistry;
            interceptorRegistry.detach(activity);
            ViewInterceptors viewInterceptors = this.manager.viewInterceptors;
            // Clear and drop every view interceptor attached to the paused activity
            WeakHashMap<View, ViewInterceptor> map = viewInterceptors.interceptorsByActivity.get(activity);
            if (map != null) {
                for (Map.Entry<View, ViewInterceptor> entry : map.entrySet()) {
                    entry.getValue().clear();
                }
                // The inner map is emptied only after the loop finishes, so the iteration never
                // sees it change; the emptied map stays registered under the activity.
                map.clear();
            }
        } else {
            this.manager.logger.d("[onActivityPaused]: the activity was null when trying to detach interceptors");
        }
        // This runs on both branches, so even a null activity clears the current activity and
        // triggers a refresh.
        SdkContext sdkContext = this.manager;
        sdkContext.currentActivity = null;
        sdkContext.refresh();
    }
}
