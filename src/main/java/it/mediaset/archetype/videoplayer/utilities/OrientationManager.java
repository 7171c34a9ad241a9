/*
 * Maps raw device-rotation degrees into portrait or landscape bands and notifies the listener only
 * when that band changes. Degrees between the bands keep the last value, so small tilts do not
 * flip it. Events arrive only after the inherited enable() is called.
 */
package it.mediaset.archetype.videoplayer.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

public class OrientationManager extends OrientationEventListener {

	public interface OrientationListener {
		void onOrientationChanged(int newOrientation);
	}

	/**
	 * Starts as portrait, so a first reading in a portrait band sends no callback.
	 */
	public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
	private OrientationListener listener;

	public OrientationManager(Context context) {
		super(context);
	}

	public OrientationManager(Context context, int rate) {
		super(context, rate);
	}

	/**
	 * rate is SENSOR_DELAY_FASTEST,SENSOR_DELAY_GAME, SENSOR_DELAY_NORMAL, and SENSOR_DELAY_UI
	 */
	public OrientationManager(Context context, int rate, OrientationListener listener) {
		super(context, rate);
		setListener(listener);
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN)
			return;

		int currentScreenOrientation = screenOrientation;
		// For example, 80 or 270 gives landscape and 190 or 10 gives portrait, while 45 matches
		// neither band and leaves the current value.
		if ((orientation >= 70 && orientation <= 110)
				|| (orientation >= 250 && orientation <= 290)) {
			currentScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;

		} else if ((orientation >= 160 && orientation <= 200)
				|| (orientation >= 340 && orientation <= 359)
				|| (orientation >= 0 && orientation <= 20)) {
			currentScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
		}
		if (currentScreenOrientation != screenOrientation) {
			screenOrientation = currentScreenOrientation;
			if (listener != null)
				listener.onOrientationChanged(screenOrientation);
		}
	}

	public void setListener(OrientationListener listener) {
		this.listener = listener;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}
}
