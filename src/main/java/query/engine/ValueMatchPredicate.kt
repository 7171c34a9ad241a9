package query.engine

import query.event.EvaluationContext
import query.matching.Trie

class ValueMatchPredicate(
    val pattern: Trie,
    val converter: PropertyAccessor<Any?>,
    val path: List<String>,
) : Function1<EvaluationContext<Any?>?, Boolean> {
    override fun invoke(context: EvaluationContext<Any?>?): Boolean {
        // A missing property, or one with no string form, never matches the trie.
        val raw = converter.getProperty(context, path) ?: return false
        val actual = converter.asString(raw) ?: return false
        return PropertyAccessor.matchesTrie(pattern, actual)
    }
}
