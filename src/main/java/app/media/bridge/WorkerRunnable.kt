package app.media.bridge

class WorkerRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        // What the library steps of this method did:
        // fail() never returns normally.
        // If worker.h.a is already a c7.a_2.b_2, nothing else runs and no result is set
        // here.
        // A missing or non-String value becomes null.
        // A null or empty class name fails the work before any delegate worker is created.
        // If no stored spec matches this worker's id, the result is Failure.
        // This listener is attached before the constraint check, so it is in place on
        // every path that follows.
        // Unmet constraints give Retry, not Failure.
        // The check of `g` is made under worker.f. When startWork throws, it decides
        // between Retry and Failure.
        when (kind) {
            // Was a player kit failure helper (`PlayerKitErrors.fail`, which never returns) that is in no file.
            0 -> throw UnsupportedOperationException()
            // Was another library's own callback step, under renamed types no guess identifies.
            1 -> throw UnsupportedOperationException()
            // Was WorkManager's own ConstraintTrackingWorker.setupAndRunConstraintTrackingWork, internal to that library.
            2 -> throw UnsupportedOperationException()
            // Was the error analysis SDK's own step, under renamed types no guess identifies.
            3 -> throw UnsupportedOperationException()
            // Was a deferred step of a Kotlin version of the login kit; RTILabLoginKit has no runDeferred.
            else -> throw UnsupportedOperationException()
        }
    }
}
