/*
 * Reads vodData from the activity at click time, so it acts on the latest loaded state, not on one
 * captured when the listener was attached.
 */
package reactive;

import android.view.View;

import it.obvara.tg5.activity.VodActivity;

/**
 * The play button of the video screen: plays the loaded video again, or loads it again when it
 * never loaded.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final VodActivity activity;

    public PlayButtonClickListener(VodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The button hides itself on both paths; nothing here shows it again.
        view.setVisibility(View.GONE);
        if (activity.vodData != null) {
            activity.startPlayback(activity.vodData.getStreamUrl(), activity.vodData.getVideo().getFiscalCodeOrGuid());
        } else {
            activity.recreate();
        }
    }
}
