/*
 * Extends Material's BottomSheetBehavior with a typed lookup from a view and a state setter that
 * also takes the sheet view. from reads the behavior off the view's CoordinatorLayout layout
 * params and fails fast when it is missing or of another type.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behaviour of the skins' related-content panels.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CustomBottomSheetBehavior() {
        super();
    }

    /**
     * Needed when the behavior is declared in layout XML, where CoordinatorLayout builds it with a
     * context and attributes.
     */
    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behaviour of a child of a CoordinatorLayout; it must be a CustomBottomSheetBehavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Throws IllegalArgumentException both when the view sits outside a CoordinatorLayout and
        // when its behavior is absent or a plain BottomSheetBehavior.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CustomBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CustomBottomSheetBehavior");
        }
        // The cast is unchecked for V, because the instanceof test above only proves the raw type.
        return (CustomBottomSheetBehavior<V>) behavior;
    }

    /**
     * Moves the given sheet to state (collapsed, expanded, ...).
     */
    public void applyState(int state, View view) {
        // Delegates to BottomSheetBehavior.setState, so state takes that class's state constants.
        setState(state);
    }
}
