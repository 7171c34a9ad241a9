package app.media.bridge

import io.reactivex.functions.Predicate

/**
 * The class implements several callback interfaces. `kind` picks the branch in invoke and test,
 * and every method casts `target` to the type it needs, so a mismatched target throws
 * ClassCastException.
 */
class DispatchCallback(@JvmField val kind: Int, @JvmField val target: Any?) : Predicate<Any> {
    fun accept(o: Any?) {
        // Was rxdogtag's own onSuccess error reporter (its internal observer classes).
        throw UnsupportedOperationException()
    }

    fun e(session: Any?, index: Int) {
        // Was media3-session's own lambda of its package-private controller binder.
        throw UnsupportedOperationException()
    }

    fun f(controller: Any?) {
        // Was media3-session's own lambda of its package-private MediaSessionLegacyStub.
        throw UnsupportedOperationException()
    }

    fun invoke(o: Any?) {
        // Was media3-exoplayer's own listener events over its package-private playback info.
        throw UnsupportedOperationException()
    }

    override fun test(o: Any): Boolean {
        // What the library steps of this method did:
        // Each link in the chain is null-checked, so a missing AuthData, token state or
        // user UID returns false.
        // Only status 2 counts. Any other status, or a null profile status, leaves
        // the result false.
        val value = target
        return when (kind) {
            // With kind 4, `target` must be a function whose result is a Boolean, or the cast
            // throws.
            4 -> {
                val predicate = value as (Any?) -> Any?
                predicate.invoke(o) as Boolean
            }
            // Was the Lab SDK's registered-profile check over a token-state resolver
            // (`TokenStateResolver`, profile status 2) that is in no file.
            else -> throw UnsupportedOperationException()
        }
    }
}
