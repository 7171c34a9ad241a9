package app.media.bridge

class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Was media3-exoplayer's own lambda of its package-private ExoPlayerImplInternal.
            0 -> throw UnsupportedOperationException()
            // Was WorkManager's own WorkForegroundRunnable step, internal to that library.
            1 -> throw UnsupportedOperationException()
            // Was the Facebook SDK's own app-event queueing, internal to that library.
            2 -> throw UnsupportedOperationException()
            // Was rxdogtag's own onSuccess forwarding (its internal observer classes).
            else -> throw UnsupportedOperationException()
        }
    }
}
