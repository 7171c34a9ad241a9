/*
 * Closing cancels only the SDK's cohort job, with a null cause; the SDK and its other jobs are
 * left to their own shutdown.
 */
package app.sdk

import java.io.Closeable

/**
 * The SDK's triggers: the segment updates (query segments crossed with the cohorts) that startup
 * launches in the SDK scope (ConfigInitAction, Sdk.cohortJob). Closing stops them at once, with the
 * other trackers, before the shutdown work runs.
 */
internal class TriggersApi(private val sdk: Sdk) : Closeable {
    override fun close() {
        sdk.cohortJob.cancel(null)
    }
}
