package it.mediaset.lab.player.kit.internal.sharp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives callbacks while an SVG is being drawn.
 */
public interface OnSvgElementListener {

    /**
     * Called when the parsing of the SVG begins to be processed
     *
     * @param canvas     canvas on which the SVG is drawn
     * @param boundsRect defined bounds of the drawing area
     */
    void onSvgStart(@NonNull Canvas canvas, @Nullable RectF boundsRect);

    /**
     * Called when the parser progresses through an element
     *
     * @param id           element identifier
     * @param element      element
     * @param objectRect   bounding box for the object
     * @param canvas       canvas on which the SVG is drawn
     * @param canvasRect   dimension of the canvas
     * @param originalPaint paint used to paint the element - may be internally modified as the parser progresses
     * @return the element to use
     */
    <T> T onSvgElement(@Nullable String id,
                       @NonNull T element,
                       @Nullable RectF objectRect,
                       @NonNull Canvas canvas,
                       @Nullable RectF canvasRect,
                       @Nullable Paint originalPaint);

    /**
     * Called when element has been rendered
     *
     * @param id      element identifier
     * @param element element
     * @param canvas  canvas on which the SVG is drawn
     * @param paint   paint used to paint the element
     */
    <T> void onSvgElementDrawn(@Nullable String id,
                               @NonNull T element,
                               @NonNull Canvas canvas,
                               @Nullable Paint paint);

    /**
     * Called when the parsing of the SVG ends
     *
     * @param canvas     canvas on which the SVG is drawn
     * @param boundsRect defined bounds of the drawing area
     */
    void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF boundsRect);
}
