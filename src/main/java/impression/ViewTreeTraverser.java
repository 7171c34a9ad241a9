/*
 * Visits the direct children of a view group, either in child order or grouped by ascending Z, and
 * passes itself to the visitor so the visitor can descend further. A view that is not a group has
 * no children and is skipped. Bounds are built from the on-screen location plus width and height,
 * or zeros for null.
 */
package impression;

import android.view.View;
import android.view.ViewGroup;

import bounds.BoundsJson;

import visitor.ImpressionVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ViewTreeTraverser implements ViewTraverser {
    @Override
    public final JSONObject getViewBounds(final View view) {
        if (view == null) {
            return BoundsJson.create(0, 0, 0, 0);
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        // The shared array is overwritten on each call; only the values copied into the JSON are
        // kept.
        final int[] location = this.location;
        view.getLocationOnScreen(location);
        return BoundsJson.create(location[0], location[1], width, height);
    }

    @Override
    public final void traverse(
        final View view,
        final JSONObject cur,
        final TraversalVisitor visitor,
        final boolean sortZIndex,
        final boolean isModal
    ) {
        if (!(view instanceof ViewGroup)) {
            // Views without children.
            return;
        }

        final ViewGroup group = (ViewGroup) view;
        if (sortZIndex) {
            // Split views into a hash map structure based on Z-index.
            final Map<Float, List<View>> zViewMap = new HashMap<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                final View child = group.getChildAt(i);
                // Children with the same Z share one list in child order. The boxed Float keys
                // compare by Float.equals.
                List<View> zViews = zViewMap.get(child.getZ());
                if (zViews == null) {
                    zViews = new ArrayList<>();
                    zViewMap.put(child.getZ(), zViews);
                }
                zViews.add(child);
            }

            // Sort list of z-indexes.
            final List<Float> sortedZ = new ArrayList<>(zViewMap.keySet());
            // For example, children a, b, c, d with Z 2, 0, 2, 1 form buckets 0:[b], 1:[d] and
            // 2:[a, c], and are visited in the order b, d, a, c.
            Collections.sort(sortedZ);

            // Visit sorted z-indexes.
            for (final Float z : sortedZ) {
                for (final View child : zViewMap.get(z)) {
                    ((ImpressionVisitor) visitor).visit(child, this, cur, isModal);
                }
            }
        } else {
            for (int i = 0; i < group.getChildCount(); i++) {
                ((ImpressionVisitor) visitor).visit(group.getChildAt(i), this, cur, isModal);
            }
        }
    }

    /**
     * Scratch buffer for getLocationOnScreen.
     */
    public final int[] location = new int[2];
}
