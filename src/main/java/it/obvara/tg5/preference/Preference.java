/*
 * Keeps app flags in one private SharedPreferences file, behind a single process-wide instance
 * built from the first Context passed in. Each setter opens an editor, writes one key and commits
 * synchronously, returning whether the write succeeded. Each getter reads its key with a fixed
 * default. PollService uses it to save the last polled edition id and to clear the
 * already-notified flag, while follow flags are stored under the show id itself.
 */
package it.obvara.tg5.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Preference {

    private static final String TAG = "Preference";

    private final String LIVE_ALREADY_NOTIFIED = "liveAlreadyNotified";
    private final String LIVE_BACKGROUND_NOTIFIED = "liveBackgroundNotified";
    private final String LIVE_ID_NOTIFIED = "liveIdNotified";
    private final String USER_PREFERENCES = "userPreferences";
    private final String PRE_LOLLIPOP_FOLLOW_ENABLED = "PRE_LOLLIPOP_FOLLOW_ENABLED";
    private final String LIVE_TOP_BAR_STATUS = "liveTopBarStatus";

    /**
     * Holds the first instance created; later calls to getInstance ignore their Context, so the
     * Context stored here is kept for the life of the process.
     */
    private static Preference mInstance;
    private Context mContext;

    private Preference(Context c) {
        mContext = c;
    }

    /**
     * Synchronized so two threads cannot each build an instance on first use.
     */
    public static synchronized Preference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Preference(context);
        }
        return mInstance;
    }

    private SharedPreferences getUserPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app; every accessor goes through here,
        // so all keys share one file.
        return mContext.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean saveOnAirInteract(boolean onAir) {
        Log.d(TAG, "(PollService)Write onAir:" + onAir);
        SharedPreferences pref = getUserPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(LIVE_ALREADY_NOTIFIED, onAir);
        // commit blocks until the value is written and returns false if the write failed, which
        // callers get back as the result.
        return editor.commit();
    }

    public boolean isLiveAlreadyNotified() {
        // Defaults to false, so before any write the live edition counts as not yet notified.
        boolean onAir = getUserPreferences().getBoolean(LIVE_ALREADY_NOTIFIED, false);
        Log.d(TAG, "(PollService)Read onAir:" + onAir);
        return onAir;
    }

    public boolean saveOnBackGroundInteract(boolean onAir) {
        Log.d(TAG, "(PollService)Write onAir:" + onAir);
        SharedPreferences pref = getUserPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(LIVE_BACKGROUND_NOTIFIED, onAir);
        return editor.commit();
    }

    public boolean isBackGroundNotified() {
        boolean onAir = getUserPreferences().getBoolean(LIVE_BACKGROUND_NOTIFIED, false);
        Log.d(TAG, "(PollService)Read onAir:" + onAir);
        return onAir;
    }

    public boolean saveIdPolling(String id) {
        Log.d(TAG, "(PollService)Write onAir:" + id);
        SharedPreferences pref = getUserPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(LIVE_ID_NOTIFIED, id);
        return editor.commit();
    }

    public String getIdPolling() {
        // Null when nothing has been saved; PollService reads this once in its constructor to seed
        // its last seen id.
        String id = getUserPreferences().getString(LIVE_ID_NOTIFIED, null);
        Log.d(TAG, "(PollService)Read onAir:" + id);
        return id;
    }

    public boolean saveFollow(String show_id, boolean follow) {
        SharedPreferences pref = getUserPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // The show id is used as the key as is, so it shares the file's namespace with the fixed
        // keys above; an id equal to one of them would overwrite that flag.
        editor.putBoolean(show_id, follow);
        return editor.commit();
    }

    public boolean getFollow(String show_id) {
        return getUserPreferences().getBoolean(show_id, false);
    }

    public boolean isPreLollipopFollowEnabled() {
        // Unlike the other flags this defaults to true, so following stays on until
        // savePreLollipopFollow(false) is stored.
        return getUserPreferences().getBoolean(PRE_LOLLIPOP_FOLLOW_ENABLED, true);
    }

    public boolean savePreLollipopFollow(boolean follow) {
        SharedPreferences pref = getUserPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PRE_LOLLIPOP_FOLLOW_ENABLED, follow);
        return editor.commit();
    }

    public boolean setTopBarIsOpen(boolean open) {
        SharedPreferences pref = getUserPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(LIVE_TOP_BAR_STATUS, open);
        return editor.commit();
    }

    public boolean isLiveTopBarOpen() {
        // Defaults to false, so the top bar counts as closed until setTopBarIsOpen(true) is saved.
        boolean onAir = getUserPreferences().getBoolean(LIVE_TOP_BAR_STATUS, false);
        return onAir;
    }

}
