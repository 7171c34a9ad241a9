/*
 * Runnable queued by dispatchTracking that passes its ad, playhead and event to
 * AdListener.sendTrackingUrls; a failure is printed and rethrown wrapped in a RuntimeException.
 */
package ads;

import ads.model.Ad;
import ads.model.TrackingEvent;
import app.log.DebugLog;

public final class FireTask implements Runnable {
	public final AdListener manager;
	public final Ad ad;
	public final int playhead;
	public final TrackingEvent group;

	public FireTask(AdListener outerClass, Ad ad, int playhead, TrackingEvent group) {
		this.manager = outerClass;
		this.ad = ad;
		this.playhead = playhead;
		this.group = group;
	}

	@Override
	public final void run() {
		try {
			AdListener.sendTrackingUrls(manager, ad, playhead, group);
		} catch (Exception e) {
			DebugLog.log();
			e.getMessage();
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
