package app.media.bridge

class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // What the library steps of this method did:
        // The pair must hold an Int first and a y3.w_2.b_2 second, or the casts throw.
        // If runnable.a.a is a c7.a_2.b_2, the future is cancelled with interruption
        // instead of being given the foreground info.
        // The event is added under the collection's own lock. A null state for
        // this app id drops the event.
        // Unless the flush mode is EXPLICIT_ONLY, a count above y8.k_2.b flushes
        // at once. Otherwise one 15-second task is scheduled, but only when none
        // is pending.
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
