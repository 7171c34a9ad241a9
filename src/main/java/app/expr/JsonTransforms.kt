/*
 * Renders expression state as JSON and simplifies JSON trees. toJson turns a CRDTState into a
 * string for errors, null for empty, or an array for values. For group payloads it uses select,
 * which dispatches on the four SelectorFactories subtypes, to pick one mapper from each of three
 * sets. commandCode gives the one-letter code of an arithmetic PathStep. normalize removes
 * needless nesting and null fields, recursing through the tree.
 */
package app.expr

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object JsonTransforms {
    /**
     * Maps each arithmetic step to its letter: add p, multiply m, max v, min n. Any other PathStep
     * subtype throws NoWhenBranchMatchedException.
     */
    fun commandCode(o: PathStep): Char {
        val result = when (o) {
            is PathStep.AddOperation -> 'p'
            is PathStep.MulOperation -> 'm'
            is PathStep.MaxOperation -> 'v'
            is PathStep.MinOperation -> 'n'
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }

    /**
     * Calls exactly one of the four handlers, chosen by the selector's runtime subtype, and
     * returns that handler's result. The checks run in the order MapValue, Whole, Unit, Indexed. A
     * selector of none of these types throws.
     */
    fun <R> select(
        selector: SelectorFactories<*>,
        onMapValue: (SelectorFactories.MapValueSelector<*>) -> R,
        onWhole: (SelectorFactories.WholeSelector<*>) -> R,
        onUnit: (SelectorFactories.UnitSelector<*>) -> R,
        onIndexed: (SelectorFactories.IndexedSelector<*>) -> R,
    ): R {
        val result: R
        if (selector is SelectorFactories.MapValueSelector<*>)
            result = onMapValue.invoke(selector)
        else if (selector is SelectorFactories.WholeSelector<*>)
            result = onWhole.invoke(selector)
        else if (selector is SelectorFactories.UnitSelector<*>)
            result = onUnit.invoke(selector)
        else if (selector is SelectorFactories.IndexedSelector<*>)
            result = onIndexed.invoke(selector)
        else
            throw NoWhenBranchMatchedException()

        return result
    }

    /**
     * Turns an empty array into JsonNull and replaces a one-element array by its normalized
     * element. Longer arrays are normalized element by element, and objects lose null-valued
     * entries. The null check runs before a value is normalized, so {"a":null,"b":[]} becomes
     * {"b":null}, and [[5]] becomes 5.
     */
    fun normalize(element: JsonElement): JsonElement {
        var isArray = element is JsonArray
        val result: JsonElement
        val array = element as? JsonArray
        if (isArray && array != null && array.isEmpty()) {
            result = JsonNull
        } else if (isArray && array != null && array.size == 1) {
            result = normalize(array[0])
        } else if (isArray && array != null) {
            result = array.map(JsonTransforms::normalize).run { JsonArray(this) }
        } else if (element is JsonObject) {
            result = element.flatMap {
                if (it.value !is JsonNull)
                    listOf(Pair(it.key, normalize(it.value)))
                else emptyList()
            }.toMap().run { JsonObject(this) }
        } else
            result = element
        return result
    }

    /**
     * An error becomes its message as a JSON string, and empty becomes JsonNull. A value becomes a
     * JSON array built from its payload, preceded by a command string when a command list is
     * present.
     */
    fun CRDTState.toJson(): JsonElement {
        val current = state
        val result: JsonElement = if (current is Result.Error) {
            val error = current.error
            JsonPrimitive(error)
        } else if (current is Result.Empty)
            JsonNull
        else if (current is Result.Value<StateNode>) {
            val v = current.v
            val payload = v.payload
            val elements = when (payload) {
                is Payload.Tuple -> {
                    val values = payload.value
                    val list = ArrayList<JsonElement>(values.size)
                    for (i in 0 until values.size) {
                        val item = values[i]
                        // Each tuple slot maps to null, its error text or its numeric value, so
                        // the array keeps one entry per slot in order.
                        val primitive: JsonPrimitive = when (item) {
                            is Result.Empty -> JsonNull
                            is Result.Error -> JsonPrimitive(item.error)
                            is Result.Value<NumericValue> -> JsonPrimitive(item.v.value)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        list.add(primitive)
                    }
                    list
                }

                is Payload.NumberGroup -> {
                    val group = payload.value
                    // n1 and n2 are skipped when null, while n3 is appended without a null check,
                    // so a number group yields one to three elements.
                    val n1 = select(
                        group,
                        MaxBoundMapper,
                        MulLabeler,
                        MinLabeler,
                        ValueLabeler
                    )
                    val n2 = select(
                        group,
                        NullProjection,
                        LeftValueMapper,
                        RightValueMapper,
                        ExtendedValueMapper
                    )
                    val n3 = select(
                        group,
                        ObjectToJson,
                        MapToJson,
                        JsonMapper,
                        ObjectFromMapFunction
                    )

                    mutableListOf<JsonElement>().apply {
                        if (n1 != null) add(n1 as JsonElement)
                        if (n2 != null) add(n2 as JsonElement)
                        add(n3 as JsonElement)
                    }
                }

                is Payload.StringGroup -> {
                    val group = payload.value

                    // String groups use the same first mapper set as number groups and differ only
                    // in the second and third sets.
                    val n1 = select(
                        group,
                        MaxBoundMapper,
                        MulLabeler,
                        MinLabeler,
                        ValueLabeler
                    )
                    val n2 = select(
                        group,
                        NullMapper,
                        StringValueMapper,
                        ExtractStringValue,
                        ExtractStringValueAlt
                    )
                    val n3 = select(
                        group,
                        MapToJsonObject,
                        ValueObjectMapper,
                        FieldObjectMapper,
                        GroupObjectMapper
                    )

                    mutableListOf<JsonElement>().apply {
                        if (n1 != null) add(n1 as JsonElement)
                        if (n2 != null) add(n2 as JsonElement)
                        add(n3 as JsonElement)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // A non-null command list, even an empty one, is printed through
            // PrimitiveCommandPrinter and joined with no separator into one string that is placed
            // first. A null list leaves the elements unchanged.
            val commands = v.commands
            val elements2 = if (commands == null)
                elements
            else buildList(elements.size + 1) {
                val el = commands.joinToString("", "", "", transform = PrimitiveCommandPrinter)
                add(JsonPrimitive(el))
                addAll(elements)
            }

            JsonArray(elements2)
        } else
            throw NoWhenBranchMatchedException()

        return result
    }
}
