package context;

import android.app.Activity;

/**
 * Stand-in for the Facebook in-app notifications SDK's activity context of a card's assets (not
 * served), under the name the push service uses: the activity that shows the card.
 */
public final class ActivityContext {
    public final Activity activity;

    public ActivityContext(Activity activity) {
        this.activity = activity;
    }
}
