/*
 * Runnable posted to a VodActivity's toolbar to set its navigation icon: a drawable resource when
 * showBack is true, and no icon otherwise. EventConsumer posts it with false on entering
 * fullscreen.
 */
package app.reactive;

import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import it.obvara.tg5.activity.VodActivity;

public final class ToolbarIconUpdater implements Runnable {
    public final VodActivity activity;
    public final boolean showBack;

    public ToolbarIconUpdater(VodActivity activity, boolean showBack) {
        this.activity = activity;
        this.showBack = showBack;
    }

    @Override
    public final void run() {
        if (showBack) {
            // A null theme makes ResourcesCompat load the drawable without theme attributes.
            Drawable backIcon = ResourcesCompat.getDrawable(activity.getResources(), 2131231543, null);
            activity.toolbar.setNavigationIcon(backIcon);
        } else {
            activity.toolbar.setNavigationIcon(null);
        }
    }
}
