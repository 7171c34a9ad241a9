/*
 * Labels an indexed selector as "x", adding its n when n is not 1, so n=2 gives "x2".
 */
package app.expr

import kotlinx.serialization.json.JsonPrimitive

internal object ValueLabeler : Function1<SelectorFactories.IndexedSelector<*>, JsonPrimitive> {
    override fun invoke(factories: SelectorFactories.IndexedSelector<*>): JsonPrimitive {
        val name = if (factories.n != 1) "x${factories.n}" else "x"
        return JsonPrimitive(name)
    }
}
