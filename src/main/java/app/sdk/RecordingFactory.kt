/*
 * Creates a new QueryRecorder over the container's query store and error reporter.
 */
package app.sdk

import queries.QueryRecorder

class RecordingFactory(private val container: SdkComponents) : () -> QueryRecorder {

    override fun invoke(): QueryRecorder =
        QueryRecorder(container.queryStore, container.errorReporter())
}
