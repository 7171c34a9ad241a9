/*
 * Wraps one view in a weak reference. Callers read viewRef.get(), which returns null once the view
 * has been collected.
 */
package viewdata;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view held by the view registry; only a weak reference is kept, so a registered view can still
 * be garbage collected.
 */
public final class ViewEvent {
    public final WeakReference<View> viewRef;

    public ViewEvent(View view) {
        this.viewRef = new WeakReference<>(view);
    }
}
