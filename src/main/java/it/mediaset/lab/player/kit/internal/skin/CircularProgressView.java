/*
 * Android view that draws a circular progress indicator: a track ring, a filled inner circle, a
 * progress arc starting at the top, and an optional bitmap in the center. The constructor reads
 * styled attributes into stroke widths, colors, progress range and drawable, then builds three
 * paints. onMeasure forces a square and caches the center, radius and bounds that onDraw reads.
 * setProgress stores the new value and invalidates the view so it is redrawn.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;


import it.mediaset.lab.player.kit.StyleableAttributes;

public class CircularProgressView extends View {
    // attributes
    public float strokeWidth = 4;
    public float trackStrokeWidth = 1;
    public float progress = 0;
    public int minProgress = 0;
    public int maxProgress = 100;
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint fillPaint;

    /**
     * Stays null unless the drawable attribute is supplied; onDraw skips it when null.
     */
    public Bitmap bitmap;
    public float centerX;
    public float centerY;
    public float radius;
    public RectF ovalBounds = new RectF();
    public RectF bitmapBounds = new RectF();

    /**
     * Constructor.
     *
     * @param context The context the view is running in
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.attrsNone, 0, 0);


        int color;
        int backgroundColor;
        int ringColor;
        try {
            // The indices are positions in StyleableAttributes.attrsNone. Each default is the
            // field's current value, so a missing attribute keeps the initial value.
            strokeWidth = a.getDimension(6, strokeWidth);
            trackStrokeWidth = a.getDimension(9, trackStrokeWidth);
            progress = a.getFloat(5, progress);
            // Progress and ring colors default to opaque white (ARGB 0xffffffff); the background
            // defaults to fully transparent.
            color = a.getInt(7, 0xffffffff);
            ringColor = a.getInt(8, 0xffffffff);
            backgroundColor = a.getInt(1, 0x00000000);
            minProgress = a.getInt(4, minProgress);
            maxProgress = a.getInt(3, maxProgress);
            Drawable progressDrawable = a.getDrawable(0);
            if(progressDrawable != null) {
                bitmap = PlayerSkinUtils.drawableToBitmap(progressDrawable);
            }
        } finally {
            // Runs in finally so the TypedArray is recycled even when reading an attribute throws.
            a.recycle();
        }

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ringColor );
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackStrokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color );
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle( Paint.Style.FILL );
    }

    // ---------------------------------------------------------
    // Progress property

    public float getProgress() {
      return progress;
    }

    public void setProgress(final float progress) {
      this.progress = progress;

      // Without invalidate the new value would not appear until some other redraw happened.
      invalidate();
    }

    // ---------------------------------------------------------
    // Measurement

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Both sides take the smaller dimension, so the view is always square: 200x120 becomes
        // 120x120, with the center at 60,60.
        width = Math.min(width, height);
        height = width;
        setMeasuredDimension(width, height);
        centerX = width * 0.5f;
        centerY = height * 0.5f;
        // With width 120 and trackStrokeWidth 1, the radius is 60 - 1 = 59.
        radius = centerX - trackStrokeWidth;

        // The oval is inset by half the progress stroke because the stroke is centered on the
        // path. With width 120 and strokeWidth 4 the bounds run from 2 to 118, so the stroke stays
        // inside the view.
        ovalBounds.set(strokeWidth * 0.5f, strokeWidth * 0.5f, width - strokeWidth * 0.5f, height - strokeWidth * 0.5f);
        // The bitmap fills the central half of the view: 30 to 90 for a width of 120.
        bitmapBounds.set(width * 0.25f, width * 0.25f, width * 0.75f, width * 0.75f);
    }

    // ---------------------------------------------------------
    // Drawing

    @Override
    public final void onDraw(final Canvas canvas) {
        // Order matters: ring, then fill, then the arc and bitmap on top. The arc starts at -90
        // degrees, which is twelve o'clock, and sweeps 360 * progress / maxProgress, so 25 of 100
        // gives 90 degrees.
        super.onDraw(canvas);

        // draw ring
        canvas.drawOval(ovalBounds, trackPaint );

        // draw fill
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // calculate angles
        final float sweepAngle = 360.0f * progress / maxProgress;

        // draw progress arc
        canvas.drawArc( ovalBounds, -90, sweepAngle, false, progressPaint );

        // draw bitmap
        if (bitmap != null) {
            // A null source rectangle draws the whole bitmap, scaled into bitmapBounds.
            canvas.drawBitmap(bitmap, null, bitmapBounds, progressPaint);
        }
    }
}
