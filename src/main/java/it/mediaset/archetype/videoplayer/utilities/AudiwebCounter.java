/*
 * Counts seconds on a Timer thread and calls the listener once when the count hits 30; the timer
 * keeps ticking until stopMonitoring cancels it.
 */
package it.mediaset.archetype.videoplayer.utilities;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AudiwebCounter {

	public interface OnBufferginCounter {
		void onCounterOff();
	}

	private static final String TAG = "AudiwebCounter";
	private static final long INTERVAL = 1 * 1000;
	/**
	 * Null when idle, and used as the running flag by both start and stop.
	 */
	private Timer monitorHeadTimer;
	private OnBufferginCounter mListener;

	public AudiwebCounter(OnBufferginCounter mListener) {
		this.monitorHeadTimer = null;
		this.mListener = mListener;
	}

	public void startCounter() {
		if (monitorHeadTimer != null)
			return;

		Log.i(TAG, "OnBuffering counter");
		monitorHeadTimer = new Timer();
		TimerTask monitorHeadTask = new TimerTask() {
			long sec = 0;

			@Override
			public void run() {
				sec++;
				Log.i(TAG, "OnBuffering counter --->  " + sec);
				// The first tick is immediate, so the 30th tick comes about 29 seconds after
				// start, on the Timer thread.
				if (sec == 30 && mListener != null) {
					Log.d(TAG, "Bueffering is stalled: " + sec);
					mListener.onCounterOff();
				}
			}
		};

		// schedule the Timer, to wake up every second
		monitorHeadTimer.schedule(monitorHeadTask, 0, INTERVAL);
	}

	public void stopMonitoring() {
		if (monitorHeadTimer != null) {
			Log.i(TAG, "OnBuffering stop");
			monitorHeadTimer.cancel();
			monitorHeadTimer = null;
		}
	}

}
