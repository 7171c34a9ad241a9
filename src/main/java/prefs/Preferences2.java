/*
 * Process-wide holder of a Context that reads and writes booleans in the private "userPreferences"
 * SharedPreferences file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences2
{
    public static Preferences2 instance;

    public final Context context;

    public Preferences2(Context context)
    {
        this.context = context;

    }

    /**
     * Lazy singleton under a lock: the context from the first call is kept, and contexts passed in
     * later calls are ignored.
     */
    public static synchronized Preferences2 getInstance(Context context)
    {
        if (instance == null)
            instance = new Preferences2(context);
        return instance;
    }

    public final boolean readFlag(String key) {

        SharedPreferences preferences = getPreferences();
        // A missing key reads as false.
        return preferences.getBoolean(key,false);
    }

    public final SharedPreferences getPreferences()
    {
        return context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
    }


    public final void setLiveAlreadyNotified(boolean liveAlreadyNotified) {
        SharedPreferences.Editor editor = getPreferences().edit();

        editor.putBoolean( "liveAlreadyNotified", liveAlreadyNotified );

        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }



}
