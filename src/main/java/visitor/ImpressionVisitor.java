/*
 * Extends the traverser's own visitor type with a single visit method, so an implementation can be
 * handed directly to a view traverser.
 */
package visitor;

import android.view.View;

import impression.ViewTraverser;

import org.json.JSONObject;

/**
 * Visitor that the view traversers hand each view to, with the traverser that walks its children,
 * the JSON node of its parent and whether the view is part of a modal window.
 */
public interface ImpressionVisitor extends ViewTraverser.TraversalVisitor {
    void visit(View view, ViewTraverser traverser, JSONObject parent, boolean isModal);
}
