/*
 * On click, records that the disclaimer was dismissed and asks the activity to redraw its
 * disclaimer.
 */
package ui;

import android.content.SharedPreferences;
import android.view.View;

import it.obvara.tg5.activity.VediDopActivity;
import it.obvara.tg5.application.App;

/**
 * Hides the read-later disclaimer for good: the choice is stored under
 * "VediDopActivity.disclaimer" and the screen redraws its disclaimer, which stays hidden while
 * the list has items.
 */
public final class DisclaimerClickListener implements View.OnClickListener {
    public final VediDopActivity activity;

    public DisclaimerClickListener(VediDopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences = App.preferences;
        // When App.preferences is null the choice is not stored, but the screen is still redrawn.
        if (preferences != null) {
            preferences.edit().putString("VediDopActivity.disclaimer", "hidden").apply();
        }
        // Runs after the edit, and apply updates the in-memory preferences at once, so the redraw
        // already sees the stored choice.
        activity.updateDisclaimer();
    }
}
