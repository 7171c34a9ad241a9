/*
 * A FrameLayout whose height can be forced to a fixed multiple of its measured width. The ratio
 * comes from a layout attribute or from setHeightRatio.
 */
package it.obvara.tg5.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.mediaset.tg5.android.R;

public class DynamicHeightFrameLayout extends FrameLayout {
    public float heightRatio;

    public DynamicHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DynamicHeightFrameLayout, 0, 0);
        try {
            // Reads attribute index 0 of the styleable. The default of 0 leaves the ratio off.
            // recycle in finally releases the array even if reading throws.
            heightRatio = a.getFloat(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         // A ratio above 0 replaces the height spec with an exact one: width 400 and ratio 0.5625
         // give 225, truncated by the int cast. Otherwise the parent's height spec passes through
         // unchanged.
         super.onMeasure(widthMeasureSpec, heightRatio > 0.0F ? MeasureSpec.makeMeasureSpec((int)((float)MeasureSpec.getSize(widthMeasureSpec) * heightRatio), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setHeightRatio(float newRatio) {
        if (newRatio != this.heightRatio) {
            this.heightRatio = newRatio;
            // Layout is requested only when the ratio changes, because onMeasure reads the field.
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return this.heightRatio;
    }
}
