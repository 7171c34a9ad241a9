/*
 * Runnable queued by scheduleTracking that dispatches a request for each URL of a tracking event
 * exactly as given, with no macro filling; any failure is printed and rethrown wrapped in a
 * RuntimeException.
 */
package ads;

import app.log.DebugLog;
import app.hls.Dispatcher;
import app.hls.ErrorRequest;
import ads.model.TrackingEvent;

public final class FireEventTask implements Runnable {
	public final AdListener outer;
	public final TrackingEvent group;

	public FireEventTask(AdBreakController outer, TrackingEvent group) {
		this.outer = outer;
		this.group = group;
	}

	@Override
	public final void run() {
		try {
			final AdListener controller = outer;
			final TrackingEvent trackingEvent = group;
			controller.getClass();
			DebugLog.log();
			final String eventType = trackingEvent.type;
			for (String url : trackingEvent.getUrls()) {
				controller.source.getClass();
				Dispatcher.dispatch(new ErrorRequest(url, null), null);
			}
		} catch (Exception e) {
			DebugLog.log();
			e.getMessage();
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
