/*
 * Logs a warning each time a Fastdata request fails; a completed request produces no output, and
 * the failed connection is not inspected.
 */
package app.transform;

import http.Request;
import logging.HighlightFilter;

import java.net.HttpURLConnection;

/**
 * Logs failed Fastdata requests.
 */
public final class RequestCallback implements Request.FailureListener
{
	@Override
	public final void onComplete() {
	}

	@Override
	public final void onFailure(HttpURLConnection con) {
		HighlightFilter.Companion.warn("Fastdata request failed.");
	}
}
