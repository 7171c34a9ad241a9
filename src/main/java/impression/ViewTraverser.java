package impression;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {
    /**
     * Has no members; each implementation casts it to the concrete visitor type it expects.
     */
    interface TraversalVisitor { }

    /**
     * Traverse the view hierarchy with a visitor.
     */
    void traverse(
        final View view,
        final JSONObject cur,
        final TraversalVisitor visitor,
        final boolean sortZIndex,
        final boolean isModal
    );

    /**
     * Get the view bounds.
     */
    JSONObject getViewBounds(final View view);
}
