package it.mediaset.archetype.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tracks foreground and background state by counting started activities, and reports each change
 * as a local broadcast using the action constants below.
 */
public class RTIActivityLifecycleCallbacksReceiver implements Application.ActivityLifecycleCallbacks
{
    private Context mContext;
    /**
     * Number of activities that are started and not yet stopped; 0 means no activity is visible.
     */
    private int mCounterActivityRunning = 0;
    /**
     * Number of activities that are created and not yet destroyed.
     */
    private int mCounterActivityAlive = 0;
    private boolean mIsAppInBackground = false;
    public static final String RTIACTIVITYLIFECYCLE_INTENT_ACTION_APP_IN_FOREGROUND = "rtiActivityLifecycleAppInForeground";
    public static final String RTIACTIVITYLIFECYCLE_INTENT_ACTION_APP_IN_BACKGROUND = "rtiActivityLifecycleAppInBackground";
    public static final String RTIACTIVITYLIFECYCLE_INTENT_ACTION_APP_DESTROYED = "rtiActivityLifecycleAppDestroyed";

    public RTIActivityLifecycleCallbacksReceiver(Context context)
    {
        super();
        mContext = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        mCounterActivityAlive++;
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        mCounterActivityRunning++;

        // After an increment this is always true, so every start marks the app as in the
        // foreground; setBackgroundState sends nothing unless the state actually changes.
        if (mCounterActivityRunning >= 1)
        {
            setBackgroundState(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {}

    @Override
    public void onActivityPaused(Activity activity)
    {}

    @Override
    public void onActivityStopped(Activity activity)
    {
        mCounterActivityRunning--;

        // Uses <= rather than == so a count that drops below zero still counts as background.
        if (mCounterActivityRunning <= 0)
        {
            setBackgroundState(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {}

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        mCounterActivityAlive--;

        // If the number of alive activities is zero, the app has been destroyed.
        if (mCounterActivityAlive <= 0 && !activity.isChangingConfigurations())
        {
            Intent intent = new Intent(RTIActivityLifecycleCallbacksReceiver.RTIACTIVITYLIFECYCLE_INTENT_ACTION_APP_DESTROYED);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Return true if the app is in the background, false otherwise.
     *
     * @return true if the app is in the background, false otherwise.
     */
    public boolean isAppInBackground()
    {
        return mIsAppInBackground;
    }

    /**
     * Update the background state and, if the state has been changed, send a message to the registered instances.
     *
     * @param isBackground True if the app is in background, false otherwise.
     */
    protected void setBackgroundState(boolean isBackground)
    {
        // Sends a broadcast only when the state flips, so a run of starts or stops produces one
        // broadcast.
        if (isBackground != mIsAppInBackground)
        {
            mIsAppInBackground = isBackground;
            String actionIntentName;

            if (mIsAppInBackground)
            {
                actionIntentName = RTIACTIVITYLIFECYCLE_INTENT_ACTION_APP_IN_BACKGROUND;
            }
            else
            {
                actionIntentName = RTIACTIVITYLIFECYCLE_INTENT_ACTION_APP_IN_FOREGROUND;
            }

            Intent intent = new Intent(actionIntentName);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
        }
    }
}
