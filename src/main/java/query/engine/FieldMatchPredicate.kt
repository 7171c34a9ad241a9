package query.engine

import query.event.EvaluationContext
import query.matching.Trie

class FieldMatchPredicate(
    val pattern: Trie,
    val converter: PropertyAccessor<Any?>,
    val path: List<String>,
) : Function1<EvaluationContext<Any?>?, Boolean> {
    override fun invoke(context: EvaluationContext<Any?>?): Boolean {
        // A null context, a missing field or a value with no string form never matches.
        val raw = context?.lookup(path) ?: return false
        val value = converter.asString(raw) ?: return false
        return PropertyAccessor.matchesTrie(pattern, value)
    }
}
