/*
 * Callback for a null key element: builds the group through the number-keyed factory with a null
 * key, wrapped in Result.Value.
 */
package app.expr

import kotlinx.serialization.json.JsonObject

internal class NullKeyGroupAction(private val groups: List<PathStep>?, private val action: String, private val bodyMap: JsonObject) :
    Function0<Any?> {
    override fun invoke(): Any? = Result.Value(JsonPathParser.parseGroup(null, groups,
        action,
        bodyMap,
        JsonPathParser.CommandFactory.NumberKeyedFactory))

}
