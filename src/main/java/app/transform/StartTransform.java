/*
 * Strips the transport format from /start requests and resolves which transport format applies,
 * preferring the plugin options over the stored fallback. The transform starts disabled, so
 * accepts returns false until enabled is set true.
 */
package app.transform;

import android.os.Handler;

import http.Request;
import plugin.Options;
import plugin.Plugin;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clears the {@code transportFormat} parameter of {@code /start} requests.
 */
public final class StartTransform extends BaseTransform
{

	public TimeoutTask timeoutTask;
	public Handler timeoutHandler;
	public final Plugin host;
	public ArrayList<String> pendingRequests;
	public String fallbackTransportFormat;


	public StartTransform(Plugin plugin) {
		this.host = plugin;
		this.enabled = false;
	}


	@Override
	public final void onRequest(Request request) {
		if ("/start".equals(request.service)) {
			HashMap<String, String> parameters = this.host.requestBuilder.lastSentParams;

			request.setParam(null, "transportFormat");
			// Putting null keeps the transportFormat key present in lastSentParams with a null
			// value rather than removing it.
			parameters.put("transportFormat", null);
		}
	}


	/**
	 * The transport format set in the plugin's options, otherwise
	 * {@link #fallbackTransportFormat}.
	 */
	public final String resolveTransportFormat() {
		Plugin host = this.host;
		if (host != null) {
			Options stream = host.options;
			// Options, or a transportFormat within them, that is null falls through to the
			// fallback.
			if (stream != null && stream.transportFormat != null) {
				return host.options.transportFormat;
			}
		}
		return this.fallbackTransportFormat;
	}


	public final void abort() {
		Plugin host = this.host;
		// Clears enabled and notifies every registered listener.
		this.disable();
	}
}
