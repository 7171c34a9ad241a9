/*
 * An RxJava Consumer of position pairs that hides the activity's placeholder and play button once
 * the first element is a positive Long.
 */
package progress;

import android.util.Pair;
import android.view.View;

import io.reactivex.functions.Consumer;

import it.obvara.tg5.activity.VodActivity;

/**
 * Follows the position of the video screen's player: once the position moves, the video is
 * playing, so the cover and the play button give way to it.
 */
public final class ProgressConsumer implements Consumer<Object> {
    public final int kind;
    public final VodActivity activity;

    public ProgressConsumer(int kind, VodActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object progress) {
        // Any other emitted type fails this cast.
        Pair position = (Pair) progress;
        // Zero, a negative number or a non-Long first element leaves both views as they are, and
        // setting GONE again on a later event changes nothing.
        if (position.first instanceof Long && (Long) position.first > 0L) {
            activity.placeholder.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.GONE);
        }
    }
}
