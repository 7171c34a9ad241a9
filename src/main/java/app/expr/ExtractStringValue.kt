/*
 * Wraps a UnitSelector's string limit as a JSON primitive; a null limit becomes empty.
 */
package app.expr

import app.expr.SelectorFactories.UnitSelector
import kotlinx.serialization.json.JsonPrimitive

internal object ExtractStringValue: (UnitSelector<*>) -> Any {
    override fun invoke(p1: UnitSelector<*>): Any = JsonPrimitive((p1.limit as String?) ?: "")
}
