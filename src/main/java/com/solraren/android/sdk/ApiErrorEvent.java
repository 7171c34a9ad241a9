/*
 * Holds the details of a failed API call as an immutable event created from its builder. The
 * builder's build() passes itself to the constructor. The constructor reads each getter once, and
 * log() writes a one-line summary.
 */
package com.solraren.android.sdk;

import java.util.List;
import java.util.Map;

public final class ApiErrorEvent extends ApiEvent {
    public final String errorName;
    public final String errorDescription;
    public final long timestamp;
    public final long duration;
    public final int statusCode;
    public final String source;
    public final List<String> details;
    public final Map<String, String> headers;

    public ApiErrorEvent(ApiErrorEventBuilder apiErrorEventBuilder) {
        super(apiErrorEventBuilder);
        String name = apiErrorEventBuilder.getErrorName();
        // A null name or description becomes an empty string, so log() never prints "null" for
        // them; source is stored as given and may print "null".
        this.errorName = name == null ? "" : name;
        String description = apiErrorEventBuilder.getErrorDescription();
        this.errorDescription = description != null ? description : "";
        this.timestamp = apiErrorEventBuilder.getTimestamp();
        this.duration = apiErrorEventBuilder.getDuration();
        this.statusCode = apiErrorEventBuilder.getStatusCode();
        this.source = apiErrorEventBuilder.getSource();
        // The list and map are stored as the builder's own references, so later changes to those
        // collections show up in every event built from them.
        this.details = apiErrorEventBuilder.getDetails();
        this.headers = apiErrorEventBuilder.getHeaders();
    }

    @Override
    public final void log() {
        // Example: source "network", description "Not Found", status 404 and name "HTTP" give "API
        // Error (from network) - Not Found 404 HTTP".
        LoggerProvider.getLogger().i("API Error (from " + this.source + ") - " + this.errorDescription + " " + this.statusCode + " " + this.errorName);
    }

    public static final class ApiErrorEventBuilder extends ApiEventBuilder {
        public String errorName;
        public String errorDescription;
        public long timestamp;
        public long duration;
        public int statusCode;
        public String source;
        public List<String> details;
        public Map<String, String> headers;

        public ApiErrorEventBuilder() {
            // Every error builder passes the fixed value 21 to the base builder.
            super(21);
        }

        @Override
        public final ApiEvent build() {
            // Each call creates a new event from the builder's current field values, so the
            // builder can be changed and built again without affecting events already built.
            return new ApiErrorEvent(this);
        }

        public final String getErrorDescription() {
            return this.errorDescription;
        }

        public final List<String> getDetails() {
            return this.details;
        }

        public final Map<String, String> getHeaders() {
            return this.headers;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        public final String getErrorName() {
            return this.errorName;
        }

        public final long getDuration() {
            return this.duration;
        }

        public final String getSource() {
            return this.source;
        }

        public final int getStatusCode() {
            return this.statusCode;
        }
    }
}
