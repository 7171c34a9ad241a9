/*
 * Runnable that, each time it runs, starts an 800 ms alpha animation taking the held view to fully
 * transparent.
 */
package app.player.controls;

import android.view.View;

public final class FadeOutTask implements Runnable
{
    public final View view;
    public final long duration;

    public FadeOutTask(View view)
    {
        this.view = view;
        this.duration = 800L;
    }

    @Override
    public final void run()
    {
        View vw = view;
        long dur = duration;
        // Only alpha changes; visibility is left as is, so the view keeps its place in the layout
        // at zero alpha.
        vw.animate().alpha(0f).setDuration(dur);
    }
}
