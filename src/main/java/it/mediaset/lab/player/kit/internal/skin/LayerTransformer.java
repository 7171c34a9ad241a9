package it.mediaset.lab.player.kit.internal.skin;

import android.view.View;

/**
 * Base for transformations that position a skin layer inside its parent frame. Subclasses must
 * implement transform; the nesting level is ignored unless internalTransform is overridden.
 */
public abstract class LayerTransformer {

    /**
     * Applies the transformation to the view.
     * @param view The container view.
     * @param frameWidth The parent frame width.
     * @param frameHeight The parent frame height.
     */
    public abstract void transform(View view, float frameWidth, float frameHeight);

    /**
     * Applies the transformation to the view.
     * @param view The container view.
     * @param frameWidth The parent frame width.
     * @param frameHeight The parent frame height.
     * @param level The nesting level. 0 if the view is not nested inside a stack.
     */
    protected void internalTransform(View view, float frameWidth, float frameHeight, int level) {
        // The default drops the nesting level, so views inside a stack are transformed exactly
        // like top-level ones.
        this.transform(view, frameWidth, frameHeight);
    }

    /**
     * Called when the container view starts its measuring.
     * @param view The container view.
     * @param level The nesting level. 0 if the view is not nested inside a stack.
     */
    protected void onMeasure(View view, int level) {
    }
}
