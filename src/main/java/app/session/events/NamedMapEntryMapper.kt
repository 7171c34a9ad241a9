/*
 * Pairs a map with the name given at construction, with the name first.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal class NamedMapEntryMapper(private val name: String) : (Map<*, *>) -> Pair<String, Map<*, *>> {
    override fun invoke(it: Map<*, *>) = name to it
}
