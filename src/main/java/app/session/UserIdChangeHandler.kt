/*
 * Writes an incoming user id to the repository store and caches it as Some when nothing is cached
 * or the cached id differs; a matching cached id leaves both untouched.
 */
package app.session

import arrow.core.None
import arrow.core.Some

internal class UserIdChangeHandler(
    private val holder: WorkspaceSessionRepository,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val userId = p1 as String
    val holder = this.holder
    val current = holder.tokenState
    // Keeps the stored value only when it equals the incoming user id.
    val next = when (current) {
      is None -> current
      is Some<*> -> {
        val value = current.value
        if (value as String == userId) Some(value) else None
      }
    }
    when (next) {
      is None -> {
        // For example, cached Some("a") with input "b" gives None, so "b" is stored and cached.
        holder.store.set(userId)
        holder.tokenState = arrow.core.Option.fromNullable(userId)
      }
      is Some<*> -> {
        next.value as String
      }
    }
    return Unit
  }
}
