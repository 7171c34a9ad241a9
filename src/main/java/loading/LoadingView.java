/*
 * A FrameLayout holding one ProgressBar, built in code with no XML attributes.
 */
package loading;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The spinner a section shows over its content while the first load runs.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        // WRAP_CONTENT with CENTER keeps the spinner at its own size in the middle, however large
        // the view is.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
