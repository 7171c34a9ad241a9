/*
 * The base class of replay events: it holds a timestamp and by default serialises itself as a
 * crash event, while subclasses replace toProto with their own kind.
 */
package com.solraren.android.sdk;

/**
 * An event of the session replay, sent as an {@link SrEventProto}. Each kind of event overrides
 * {@link #toProto()}; built from a crash's identifiers, the event is the replay's mark of that
 * crash.
 */
public class SrEvent {
    private long timestamp;
    private long crashId;
    private long relativeTime;
    private String errorSource = "";

    /**
     * Subclasses use this and set the timestamp themselves; crash id and relative time stay 0.
     */
    public SrEvent() {
    }

    public SrEvent(long timestamp, long crashId, long relativeTime, String errorSource) {
        this.timestamp = timestamp;
        this.crashId = crashId;
        this.relativeTime = relativeTime;
        this.errorSource = errorSource;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Reached only where a subclass does not override it, such as an event built from a crash's
     * identifiers.
     */
    public SrEventProto toProto() {
        return SrEventProto.newBuilder()
                .setCrash(CrashEventProto.newBuilder()
                        .setTimestamp(timestamp)
                        .setCrashId(crashId)
                        .setRelativeTime(relativeTime)
                        .setErrorSource(errorSource)
                        .build())
                .build();
    }
}
