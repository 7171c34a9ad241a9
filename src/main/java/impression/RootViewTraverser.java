/*
 * Gathers the distinct root views of all tracked views in the registry that are still referenced,
 * attached, shown and not under a zero-alpha ancestor. It sorts those roots by ascending Z and
 * hands each one to the visitor along with the delegate, which walks that root's children. Any
 * view passed to getViewBounds gets zero bounds.
 */
package impression;

import android.view.View;
import android.view.ViewParent;

import app.view.ViewRegistry;

import bounds.BoundsJson;

import visitor.ImpressionVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import viewdata.ViewEvent;

public final class RootViewTraverser implements ViewTraverser {
    /**
     * Passed to the visitor with every root, so all descent below the roots is done by this
     * traverser.
     */
    public final ViewTraverser delegate;

    public RootViewTraverser(final ViewTreeTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject getViewBounds(final View view) {
        return BoundsJson.create(0, 0, 0, 0);
    }

    @Override
    public void traverse(
        final View view,
        final JSONObject cur,
        final TraversalVisitor visitor,
        final boolean sortZIndex,
        final boolean isModal
    ) {
        final List<View> roots = new ArrayList<>();

        final ViewRegistry registry = ViewRegistry.INSTANCE;
        if (registry != null) {
            final Collection<ViewEvent> activeViews = Collections.unmodifiableCollection(registry.active);
            // IdentityHashMap compares by reference, so each root object is counted once even if
            // two distinct roots were equal by equals().
            final Map<View, View> uniqueRoots = new IdentityHashMap<>(3 + activeViews.size() * 2);

            for (final ViewEvent trackedView : activeViews) {
                final View v = trackedView.viewRef.get();
                if (v == null) {
                    // Ignore garbage collected views.
                    continue;
                } else if (!v.isAttachedToWindow() || !v.isShown() || hasZeroAlphaAncestor(v)) {
                    // Ignore views that are certainly hidden.
                    continue;
                } else {
                    final View root = v.getRootView();
                    if (root == null) {
                        // Ignore views without a root view.
                        continue;
                    } else if (uniqueRoots.containsKey(root)) {
                        // Ignore duplicate root views.
                        continue;
                    } else {
                        uniqueRoots.put(root, root);

                        // Keep root views ordered by ascending z.
                        final float z = root.getZ();
                        final int roots_size = roots.size();
                        int i = roots_size;
                        // Insertion sort: it scans back past roots with strictly greater Z, so an
                        // equal Z lands after existing roots and keeps registry order. With Z
                        // values [0, 4, 8] and a new root at Z 4, i stops at 2 and the list
                        // becomes [0, 4, new 4, 8].
                        while (i > 0 && roots.get(i - 1).getZ() > z) {
                            i -= 1;
                        }
                        roots.add(i, root);
                    }
                }
            }
        }

        // Roots are visited from lowest to highest Z.
        for (final View root : roots) {
            ((ImpressionVisitor) visitor).visit(root, delegate, cur, isModal);
        }
    }

    /**
     * If this view or any of its ancestors have zero alpha.
     */
    private static boolean hasZeroAlphaAncestor(final View v) {
        // Walks up while the parent is a View, stopping at the top of the hierarchy. Only an alpha
        // of exactly 0 counts, so 0.01 is treated as visible.
        View current = v;
        while (current != null) {
            if (current.getAlpha() == 0.0f) {
                return true;
            } else {
                final ViewParent parent = current.getParent();
                current = parent instanceof View ? (View) parent : null;
            }
        }
        return false;
    }
}
