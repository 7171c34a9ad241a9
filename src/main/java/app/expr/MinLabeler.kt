/*
 * Labels a unit selector as "u", adding its n when n is not 1.
 */
package app.expr

import kotlinx.serialization.json.JsonPrimitive

internal object MinLabeler : Function1<SelectorFactories.UnitSelector<*>, JsonPrimitive> {
    override fun invoke(factories: SelectorFactories.UnitSelector<*>): JsonPrimitive {
        // For example n=3 gives "u3" and n=1 gives "u".
        val name = if (factories.n != 1) "u${factories.n}" else "u"
        return JsonPrimitive(name)
    }
}
