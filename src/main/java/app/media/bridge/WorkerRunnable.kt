package app.media.bridge

class WorkerRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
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
