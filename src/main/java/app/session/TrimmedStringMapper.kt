/*
 * Casts to String, so other inputs throw, and trims surrounding whitespace.
 */
package app.session

internal object TrimmedStringMapper : Function1<Any?, String> {
  override fun invoke(p1: Any?): String = (p1 as String).trim()
}
