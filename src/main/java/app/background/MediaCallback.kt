package app.background

class MediaCallback(val first: Any?, val second: Any?) {
    fun c(
        opState: Any?,
        userCxn: Any?,
        errCode: Int,
    ): Any? {
        // Was media3-session's own lambda over its package-private session stub and futures.
        throw UnsupportedOperationException()
    }

    fun d(emitter: Any?) {
        // What the library steps of this method did:
        // The kit gets the emitter and is responsible for signalling success or error.
        // Was an older OVP kit's feed-request step; RTILabOVPKit now runs it inline (normalizeFeedRequest).
        throw UnsupportedOperationException()
    }

    fun e(callback: Any?, status: Int) {
        // Was media3-session's own lambda over its package-private controller binder.
        throw UnsupportedOperationException()
    }

    fun f(userCxn: Any?) {
        // What the library steps of this method did:
        // A null or empty media id is only logged, and nothing is removed.
        // Without command 17, removal is impossible and is only logged. With it, only the
        // first timeline item whose id matches is removed.
        // Was media3-session's own onRemoveQueueItem step of its package-private legacy stub.
        throw UnsupportedOperationException()
    }

    fun a() {
        // What the library steps of this method did:
        // Work is queued only when the settings flag is set and the feature check
        // succeeded. A failed check leaves enabled false.
        // Setting h before queuing means the task is queued at most once while
        // h stays set.
        // Was the Facebook SDK's own feature-gated task queuing, internal to that library.
        throw UnsupportedOperationException()
    }
}
