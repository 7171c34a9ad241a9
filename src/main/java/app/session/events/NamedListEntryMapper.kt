/*
 * Pairs a list with the name given at construction, with the name first.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal class NamedListEntryMapper(private val name: String) : (List<*>) -> Pair<String, List<*>> {
    override fun invoke(it: List<*>) = name to it
}
