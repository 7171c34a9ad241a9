package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for the SlidingLayer library (not served), under the name the kit's skins use: a
 * panel stuck to one side that shows offsetDistance pixels while closed and its full width while
 * open. It moves at once (no drag, no animation) and tells its listeners of each change.
 */
public class SlidingLayer extends FrameLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_OPENED = 2;

    /**
     * One of STATE_CLOSED, STATE_PREVIEW, STATE_OPENED.
     */
    public int currentState = STATE_CLOSED;
    private int offsetDistance;
    private int stickTo;
    private int shadowSize;
    private Drawable shadowDrawable;
    private OnInteractListener interactListener;
    private OnScrollListener scrollListener;

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnInteractListener {
        default void onOpen() {
        }

        default void onShowPreview() {
        }

        default void onClose() {
        }

        default void onOpened() {
        }

        default void onPreviewShowed() {
        }

        default void onClosed() {
        }
    }

    /**
     * Told the visible width of the panel after each move.
     */
    public interface OnScrollListener {
        void onScroll(int visibleWidth);
    }

    /**
     * A scroll listener that ignores the moves unless it overrides onScroll.
     */
    public interface LayerListener extends OnScrollListener {
        @Override
        default void onScroll(int visibleWidth) {
        }
    }

    public void setOnInteractListener(OnInteractListener listener) {
        this.interactListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Stored but ignored here, so the panel always moves as if stuck to the right, while the
     * SlidingLayer library can also stick it to the left, top or bottom.
     */
    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
    }

    /**
     * Kept but never drawn here, while the SlidingLayer library draws a shadow of this size beside
     * the panel.
     */
    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    /**
     * Kept but never drawn here, while the SlidingLayer library draws this shadow beside the
     * panel.
     */
    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public void setOffsetDistance(int offsetDistance) {
        this.offsetDistance = offsetDistance;
        if (currentState == STATE_CLOSED) {
            applyState();
        }
    }

    public int getOffsetDistance() {
        return offsetDistance;
    }

    public boolean isOpened() {
        return currentState == STATE_OPENED;
    }

    /**
     * Always false here, as nothing drags, while the SlidingLayer library reports a drag in
     * progress from touch.
     */
    public boolean isDragging() {
        return false;
    }

    public void openLayer(boolean smoothAnim) {
        setLayerState(STATE_OPENED, smoothAnim, false);
    }

    public void closeLayer(boolean smoothAnim) {
        setLayerState(STATE_CLOSED, smoothAnim, false);
    }

    public void setLayerState(int newState, boolean smoothAnim, boolean force) {
        switchLayer(newState, smoothAnim, force);
    }

    /**
     * Moves to the state; the same state again changes nothing unless force is set.
     */
    public void switchLayer(int newState, boolean smoothAnim, boolean force) {
        if (newState == currentState && !force) {
            return;
        }
        currentState = newState;
        OnInteractListener listener = interactListener;
        if (listener != null) {
            if (currentState == STATE_OPENED) {
                listener.onOpen();
            } else if (currentState == STATE_PREVIEW) {
                listener.onShowPreview();
            } else {
                listener.onClose();
            }
        }
        applyState();
        if (listener != null) {
            if (currentState == STATE_OPENED) {
                listener.onOpened();
            } else if (currentState == STATE_PREVIEW) {
                listener.onPreviewShowed();
            } else {
                listener.onClosed();
            }
        }
    }

    private void applyState() {
        int width = getWidth() > 0 ? getWidth() : getLayoutParams() != null ? Math.max(getLayoutParams().width, 0) : 0;
        int visible = currentState == STATE_OPENED ? width : offsetDistance;
        // Stuck to the right (or end) by default: the hidden part goes past the right edge.
        setTranslationX(Math.max(width - visible, 0));
        if (scrollListener != null) {
            scrollListener.onScroll(visible);
        }
    }
}
