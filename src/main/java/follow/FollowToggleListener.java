/*
 * Saves a follow switch's new state into shared preferences under the key kept in the switch's
 * tag. It then schedules or cancels the matching ScheduleEntry through FollowScheduler, using the
 * host context the fragment stored in onCreate.
 */
package follow;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.config2.ScheduleEntry;

import prefs.Preferences2;

import scheduling.FollowScheduler;

public final class FollowToggleListener
        implements CompoundButton.OnCheckedChangeListener {

    public final FollowFragment fragment;
    public final ScheduleEntry item;

    public FollowToggleListener(FollowFragment fragment, ScheduleEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        FollowFragment parent = this.fragment;
        // The switch's tag holds the preference key for this entry.
        String key = (String) compoundButton.getTag();

        SharedPreferences preferences =
                Preferences2.getInstance(parent.getContext()).getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, b);
        // commit writes synchronously on the calling thread before scheduling runs, and its
        // success result is ignored.
        editor.commit();

        ScheduleEntry item = this.item;
        // Turning a switch on passes the entry's own isActive flag along to the scheduler.
        if (b) {
            FollowScheduler.schedule(parent.hostContext, item, item.isActive());
        } else {
            FollowScheduler.cancel(parent.hostContext, item);
        }
    }
}
