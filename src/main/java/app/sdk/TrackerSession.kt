package app.sdk

/**
 * One tracking session over a tracker host: the host whose API-call tracker, callbacks and event
 * sender the session's events go through.
 */
internal class TrackerSession(val host: PageTrackerHost)
