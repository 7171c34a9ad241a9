package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the ProgressPieView library (served, but it needs the old support library's
 * LruCache, which can't stand beside androidx here), under the name the kit's pre-ad skin uses:
 * a white pie filled to progress out of its max (100 unless set), clamped to that range.
 */
public class ProgressPieView extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int max = MAX;

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped here, while the ProgressPieView library throws
        // IllegalArgumentException for a progress above max or below zero.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** The progress that fills the pie (100 unless set; a countdown sets its length). */
    public void setMax(int max) {
        this.max = max > 0 ? max : MAX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawArc(bounds, -90f, 360f * progress / max, true, paint);
    }
}
