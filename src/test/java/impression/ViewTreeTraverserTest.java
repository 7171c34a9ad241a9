/*
 * Checks the order in which ViewTreeTraverser hands a group's children to an ImpressionVisitor.
 * One lambda visitor records every view it is given. The same traverser then runs twice over a
 * two-child FrameLayout, once with sorting on and once with it off.
 */
package impression;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visitor.ImpressionVisitor;

/**
 * Children are handed to the visitor from the lowest z up when sorting, in child order otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewTreeTraverserTest {

    @Test
    public void sortedTraversalVisitsChildrenFromTheLowestZ() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View top = new View(group.getContext());
        View bottom = new View(group.getContext());
        // The view added first gets the higher z, so the sorted order and the child order differ:
        // top is at z 5 and bottom is at z 1.
        top.setZ(5f);
        bottom.setZ(1f);
        group.addView(top);
        group.addView(bottom);

        List<View> visited = new ArrayList<>();
        // The visitor only records the views it receives, so the list holds the visiting order.
        ImpressionVisitor visitor = (view, traverser, parent, isModal) -> visited.add(view);
        ViewTreeTraverser traverser = new ViewTreeTraverser();

        // The fourth argument turns sorting on, so bottom (z 1) comes before top (z 5).
        traverser.traverse(group, new JSONObject(), visitor, true, false);
        assertEquals(List.of(bottom, top), visited);

        visited.clear();
        // With sorting off, the views come in the order they were added.
        traverser.traverse(group, new JSONObject(), visitor, false, false);
        assertEquals(List.of(top, bottom), visited);
    }
}
