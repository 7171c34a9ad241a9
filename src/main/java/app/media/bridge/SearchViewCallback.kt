package app.media.bridge

import io.reactivex.functions.Predicate

/**
 * There is no kind field, so every method casts the same `target`. An instance only works through
 * the interface whose cast matches what it was given.
 */
class SearchViewCallback(@JvmField val target: Any?) : Predicate<Any> {
    fun f(controller: Any?) {
        // Was media3-session's own lambda of its package-private MediaSessionLegacyStub.
        throw UnsupportedOperationException()
    }

    fun g(command: Any?, index: Int) {
        // Was media3-session's own lambda of its package-private MediaSessionStub.
        throw UnsupportedOperationException()
    }

    fun invoke(o: Any?) {
        // Was media3-exoplayer's own listener event over its package-private playback info.
        throw UnsupportedOperationException()
    }

    fun onApplyWindowInsets(view: Any?, insets: Any?): Any? {
        // What the library steps of this method did:
        // The insets come from SearchView.e applied to the wrapped SearchView.
        // Was material's own SearchView insets lambda, private to that library.
        throw UnsupportedOperationException()
    }

    override fun test(o: Any): Boolean {
        // The function's result must be a Boolean, or the cast throws ClassCastException.
        val predicate = target as (Any?) -> Any?
        return predicate.invoke(o) as Boolean
    }
}
