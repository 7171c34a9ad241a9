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
        // Was an older OVP kit's feed-request step; RTILabOVPKit now runs it inline (normalizeFeedRequest).
        throw UnsupportedOperationException()
    }

    fun e(callback: Any?, status: Int) {
        // Was media3-session's own lambda over its package-private controller binder.
        throw UnsupportedOperationException()
    }

    fun f(userCxn: Any?) {
        // Was media3-session's own onRemoveQueueItem step of its package-private legacy stub.
        throw UnsupportedOperationException()
    }

    fun a() {
        // Was the Facebook SDK's own feature-gated task queuing, internal to that library.
        throw UnsupportedOperationException()
    }
}
