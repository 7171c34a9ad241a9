/*
 * Both overloads call signalResume on the host's settings. A page tracker host exposes them as a
 * property and alias storage through a getter.
 */
package app.sdk

/**
 * The shared reset of the tracker hosts: a reset counts as activity, so it signals resume on the
 * host's resource holder (as a stopped media tracker does, StopTrackerAction).
 */
internal object TrackerResetter {
    fun reset(host: PageTrackerHost) = host.settings.signalResume()

    fun reset(host: AliasStorage) = host.getSettings().signalResume()
}
