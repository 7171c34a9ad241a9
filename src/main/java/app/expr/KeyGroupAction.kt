/*
 * Callback for a string key element in the three- or four-element shapes: builds the group through
 * the string-keyed factory and wraps it in Result.Value.
 */
package app.expr

import kotlinx.serialization.json.JsonObject

class KeyGroupAction(private val groups: List<PathStep>?,
    private val action: String,
    private val bodyMap: JsonObject,
                     ) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        Result.Value(JsonPathParser.parseGroup(
            value as String,
            groups,
                action,
            bodyMap,
            JsonPathParser.CommandFactory.StringKeyedFactory))

}
