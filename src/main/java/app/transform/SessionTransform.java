/*
 * Fills in the standard parameters of the plugin's outgoing requests according to each request's
 * service path. The constructor builds the /data parameter set through the plugin's request
 * builder and prepares a /data request holding a copy of it. onRequest adds the session root,
 * session id, account code, view code and the per-service timing or parent values, mostly only
 * where the request has none yet. It also puts the view code into /offlineEvents bodies.
 * createSessionCode rebuilds sessionCode from config.sessionId; /offlineEvents calls it before
 * stamping, and other services reuse whatever value it left.
 */
package app.transform;

import http.Request;
import logging.HighlightFilter;
import plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills in view codes, session identifiers and timing values on the plugin's requests.
 */
public final class SessionTransform extends BaseTransform
{

	public Plugin host;
	public SessionConfig config;
	public Map<String, String> params;
	public Request request;
	/**
	 * Stays null until createSessionCode runs with a non-empty config.sessionId.
	 */
	public String sessionCode = null;


	public SessionTransform(Plugin plugin) {
		this.host = plugin;
		this.config = new SessionConfig();

		this.params = new HashMap<String, String>();
		this.params.put("apiVersion", "v6,v7");
		this.params.put("outputformat", "jsonp");

		// The two entries above are input to the builder; params is replaced by the builder's
		// result.
		this.params = plugin.requestBuilder.buildParams("/data", this.params);

		if ("nicetest".equals(this.params.get("system"))) {
			HighlightFilter.Companion.warn("No accountCode has been set. Please set your accountCode in plugin's options.");
		}

		String targetUrl = plugin.getHost();
		this.request = new Request(targetUrl, "/data");
		// The request gets its own HashMap copy, so later changes to params do not reach the
		// request.
		HashMap requestParams = new HashMap(this.params);
		this.request.params = requestParams;
	}


	@Override
	public final void onRequest(Request request) {
		Map requestParams = request.params;
		String name = request.service;

		// Any service containing "session", such as "/infinity/session/start", gets a sessionId
		// and skips the code branch below.
		boolean isSession = name.contains("session");

		String data = request.host;
		// A null or empty host falls back to config.defaultFormat.
		if (data == null || data.length() == 0) {
			request.host = this.config.defaultFormat;
		}

		// For /cdn, both values are overwritten even when they are null.
		if (name.equals("/cdn")) {
			requestParams.put("code", this.sessionCode);
			requestParams.put("accountCode", this.host.options.accountCode);
		}

		// A non-session request without a code takes the current sessionCode; /offlineEvents first
		// creates a fresh one, and later requests keep reusing it.
		if (!isSession && requestParams.get("code") == null) {
			if (name.equals("/offlineEvents")) {
				this.createSessionCode();
			}
			requestParams.put("code", this.sessionCode);
		}

		if (requestParams.get("sessionRoot") == null) {
			requestParams.put("sessionRoot", this.config.sessionId);
		}

		if (isSession && requestParams.get("sessionId") == null) {
			requestParams.put("sessionId", this.config.sessionId);
		}

		// A non-null account code replaces any accountCode the request already carried.
		String accountCode = this.host.options.accountCode;
		if (accountCode != null) {
			requestParams.put("accountCode", accountCode);
		}

		// Services not listed here end with only the common parameters set above.
		switch (name) {
			case "/init":
			case "/error":
				// parentId copies sessionRoot only while a session manager exists and its state is
				// active.
				if (this.host.getSessionManager() != null && this.host.getSessionManager().state.active) {
					requestParams.put("parentId", requestParams.get("sessionRoot"));
				}
				return;
			case "/start":
			case "/ping":
				// Values the caller already set for pingTime and sessionParent are kept.
				if (requestParams.get("pingTime") == null) {
					requestParams.put("pingTime", this.config.pingTime);
				}

				if (requestParams.get("sessionParent") == null) {
					requestParams.put("sessionParent", this.config.sessionId);
				}

				if (this.host.getSessionManager() != null && this.host.getSessionManager().state.active) {
					requestParams.put("parentId", requestParams.get("sessionRoot"));
				}
				return;
			case "/infinity/session/start":
				if (requestParams.get("beatTime") == null) {
					requestParams.put("beatTime", this.config.beatTime);
				}
				return;
			case "/offlineEvents":
				// Every [VIEW_CODE] placeholder in the body becomes the current session code; a
				// null body stays null, and without a session code the body is left as it is.
				String body = request.body;
				request.body = body != null && this.sessionCode != null ? body.replace("[VIEW_CODE]", this.sessionCode) : body;
				return;
		}
	}


	public final void createSessionCode() {
		String timestamp = Long.toString(System.currentTimeMillis());
		// A null or empty sessionId resets sessionCode to null, so the code branch in onRequest
		// then stores a null code.
		if (this.config.sessionId == null || this.config.sessionId
				.length() <= 0) {
			this.sessionCode = null;

		} else {
			String sessionIdValue = this.config.sessionId;

			this.sessionCode = androidx.fragment.app.a_2.f(new StringBuilder(), sessionIdValue, "_", timestamp);
		}
	}


	/**
	 * Holds the values onRequest falls back to; a new instance starts with every field null.
	 */
	public static final class SessionConfig
	{

		public Integer pingTime;
		public Integer beatTime;
		public Integer parentTime;
		public String sessionId;
		public String defaultFormat;
	}
}
