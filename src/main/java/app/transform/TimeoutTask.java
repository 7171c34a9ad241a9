/*
 * Runs the timeout for a StartTransform: if the transform is still enabled it is disabled, its
 * listeners are notified and an error is logged. Otherwise nothing happens.
 */
package app.transform;

import logging.HighlightFilter;

/**
 * Disables the transform if it is still enabled when run.
 */
public final class TimeoutTask implements Runnable
{

	public final StartTransform transform;

	public TimeoutTask(StartTransform transform) {
		this.transform = transform;
	}


	@Override
	public final void run() {
		BaseTransform baseTransform = this.transform;
		if (baseTransform.enabled) {
			baseTransform.disable();
			HighlightFilter.Companion.error("ResourceTransform has exceeded the maximum execution time (3s) and will be aborted.");
		}
	}
}
