/*
 * Suspending entry point that only starts the given ErrorReportingStarter.
 */
package app.sdk

class RunningDependenciesInitializer(private val flow: ErrorReportingStarter) {
    suspend fun initialise() {
        flow.start()
    }
}
