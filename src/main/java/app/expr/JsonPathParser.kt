/*
 * Turns a JSON query into a CRDTState. parseRoot flattens nested arrays into one list, picks a
 * shape by the list's size and contents, and builds a StateNode from optional path steps plus a
 * payload. Path strings go through parseSteps and group commands through parseGroup, which hands
 * the object body to one of the two CommandFactory objects; those call parseRoot again on every
 * body value, so bodies nest. dispatchElement routes an element to one of five callbacks by JSON
 * kind, turning numbers into LongValue or DoubleValue first, and callers cast its untyped result
 * to the Result type they expect.
 */
package app.expr

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.math.pow

object JsonPathParser {

    /**
     * Converts a JSON query into a [CRDTState].
     *
     * Nested arrays are flattened first. The flattened elements are then matched
     * against these shapes, in this order:
     *
     * ```
     * [path, command, value, body]
     * [command, value, body]
     * [body]
     * [path, body]
     * [path, element, element, ...]
     * [element, element, ...]
     * ```
     *
     * `null` and an empty query give [Result.Empty].
     */
    fun parseRoot(element: JsonElement): CRDTState {
        // A top-level JsonNull is handled before flattening, while a null inside an array stays in
        // the list as an ordinary element.
        if (element is JsonNull) return CRDTState(Result.Empty)

        // countLeaves sizes the list to exactly the flattened length, e.g. [["b1p", 2], 3] counts
        // 3 leaves.
        val args = ArrayList<JsonElement>(countLeaves(element))
        flattenInto(args, element)

        // An empty array, or arrays holding only empty arrays, flattens to nothing.
        if (args.isEmpty()) return CRDTState(Result.Empty)

        // The path test comes first, so a four-element list whose first element is not a parsable
        // path skips this shape and usually ends as a bare tuple.
        if (args.size == 4 &&
            isParsablePath(args[0]) &&
            isGroupIndex(args[1]) &&
            args[3] is JsonObject) {
            // isParsablePath has already confirmed a string primitive whose steps parse, so this
            // parses the same text again to get the step list.
            val parsed = (args[0] as? JsonPrimitive)?.let { e ->
                if (e.isString) parseSteps(e.content) else null
            }
            val groups = parsed
            val action = args[1].jsonPrimitive.content

            val executableCommand = args[2]
            val bodyMap = args[3] as JsonObject

            // The third element chooses the key type: null goes to the number-keyed factory with a
            // null key, a string to the string-keyed factory with that key, and a number to
            // ToCoreStateMapper.
            return CRDTState(dispatchElement(executableCommand,
                onNullValue = NullKeyGroupAction(groups, action, bodyMap),
                onStringValue = KeyGroupAction(groups, action, bodyMap),
                onNumberValue = ToCoreStateMapper(groups, action, bodyMap),
                onArrayValue = BadCutoffArrayMapper,
                onObjectValue = BadCutoffObjectMapper) as Result<StateNode>)
        }

        // Same as the four-element shape without a path, so groups is null.
        if (args.size == 3 && isGroupIndex(args[0]) && args[2] is JsonObject) {
            val action = args[0].jsonPrimitive.content

            val executableCommand = args[1]
            val bodyMap = args[2] as JsonObject


            return CRDTState(dispatchElement(executableCommand,
                onNullValue = NullKeyGroupAction(null, action, bodyMap),
                onStringValue = KeyGroupAction(null, action, bodyMap),
                onNumberValue = ToCoreStateMapper(null, action, bodyMap),
                onArrayValue = BadCutoffArrayMapper,
                onObjectValue = BadCutoffObjectMapper) as Result<StateNode>)
        }


        if (args.size == 1 && args[0] is JsonObject) {
            // Map-only selector: [{ "key": node, ... }]
            val mapNode = toMapNode(args[0].jsonObject)
            return CRDTState(Result.Value(StateNode(null, mapNode)))
        }
        if (args.size == 2 && isParsablePath(args[0]) && args[1] is JsonObject) {
            // Path + Map-only selector: [path, { "key": node, ... }]
            val steps = parseSteps((args[0] as JsonPrimitive).content)
            val mapNode = toMapNode(args[1].jsonObject)
            return CRDTState(Result.Value(StateNode(steps, mapNode)))
        }
        // Every element after the path becomes one tuple entry, e.g. ["b2p", 1, 2] gives steps
        // [add 2] and two entries.
        if (args.size > 1 && isParsablePath(args[0])) {
            // Positional path: [path, node, node, ...]
            val steps = parseSteps((args[0] as JsonPrimitive).content)
            val listNode = toListNode(args.drop(1))
            return CRDTState(Result.Value(StateNode(steps, listNode)))
        }

        // Bare node selector: [node, node, node, ...]
        val listNode = toListNode(args)
        // Any list that matched no shape above lands here, including one whose first element is a
        // group command or an unparsable string.
        return CRDTState(Result.Value(StateNode(null, listNode)))
    }

    fun toListNode(list: List<JsonElement>): Payload.Tuple {
        // Order is kept; when called from parseRoot the list is already flattened, so the array
        // branch is not reached from there.
        val payloads = list.map { element ->
            dispatchElement(element,
                onNullValue = EmptyValueSupplier,
                onStringValue = ErrorWrapper,
                onNumberValue = ValueWrapper,
                onArrayValue = ArrayErrorMapper,
                onObjectValue = ObjectErrorMapper) as Result<NumericValue>
        }
        return Payload.Tuple(payloads)
    }

    fun toMapNode(obj: JsonObject): Payload.StringGroup {
        // Capacity equals the entry count with load factor 1.0, so the map holds every entry
        // without growing; the same map then backs the MapValueSelector.
        val map = HashMap<String, CRDTState>(obj.size, 1.0f)
        val writer = MapPutter(map)
        obj.forEach(writer)
        return Payload.StringGroup(SelectorFactories.MapValueSelector(map))
    }

    /**
     * Builds the node for a group command: "w", or "u" / "x" followed by an
     * optional count (default 1).
     */
    fun <K> parseGroup(
        key: K,
        groups: List<PathStep>?,
        command: String,
        body: JsonObject,
        factory: CommandFactory<K>,
    ): StateNode {
        // parseRoot only passes commands accepted by isGroupIndex, so the list is non-empty and
        // first() has a letter to return.
        val letters = command.toList()
        val kind = letters.first()
        val digits = letters.drop(1)
        var count = 1
        if (digits.isNotEmpty()) {
            // "u" alone keeps count 1 and "x12" gives 12; digits beyond Int range make toInt throw
            // NumberFormatException.
            count = digits.joinToString("").toInt()
        }
        // Only a bare "w" builds a single value, since "w" followed by digits falls through to the
        // error below.
        return if (kind == 'w' && digits.isEmpty()) {
            StateNode(groups, factory.createValue(key, body))
        } else if (kind == 'u') {
            StateNode(groups, factory.createBatch(count, key, body))
        } else {
            // Any letter other than u or x, and "w" with digits, ends here.
            if (kind != 'x') {
                throw IllegalArgumentException("invalid group command")
            }
            StateNode(groups, factory.createGroup(count, key, body))
        }
    }

    /** Number of non-array elements inside [element], counting nested arrays. */
    fun countLeaves(element: JsonElement): Int {
        // An empty array counts 0, e.g. [1, [], [2, [3]]] gives 3; this must agree with
        // flattenInto, which fills the list it sizes.
        if (element is JsonArray) {
            var count = 0
            for (i in 0 until element.size) {
                count += countLeaves(element[i])
            }
            return count
        }
        return 1
    }

    /** Adds every non-array element inside [element] to [list], depth first. */
    fun flattenInto(list: ArrayList<JsonElement>, element: JsonElement) {
        // Order is preserved: [1, [2, 3], 4] adds 1, 2, 3, 4.
        if (element is JsonArray) {
            for (i in 0 until element.size) {
                flattenInto(list, element[i])
            }
        } else {
            list.add(element)
        }
    }

    /**
     * The result is untyped, so each caller casts it to the Result type its callbacks produce.
     */
    fun dispatchElement(
        element: JsonElement,
        onNullValue: () -> Any?,
        onStringValue: (String) -> Any?,
        onNumberValue: (NumericValue) -> Any?,
        onArrayValue: (JsonArray) -> Any?,
        onObjectValue: (JsonObject) -> Any?,
    ): Any? = when (element) {
        is JsonNull -> onNullValue()
        is JsonObject -> onObjectValue(element)
        is JsonArray -> onArrayValue(element)
        is JsonPrimitive -> if (element.isString) {
            onStringValue(element.content)
        } else {
            val text = element.content
            val whole = text.toLongOrNull()
            onNumberValue(if (whole != null) NumericValue.LongValue(whole) else NumericValue.DoubleValue(text.toDouble()))
        }
        else -> throw NoWhenBranchMatchedException()
    }

    /** True for the string "w" and for "u" or "x" followed only by digits. */
    fun isGroupIndex(element: JsonElement): Boolean {
        val primitive = element as? JsonPrimitive
        if (primitive == null || !primitive.isString) return false
        val text = primitive.content
        // "u" alone is accepted because all() is true on no characters; "x12" is accepted, while
        // "w1" and "u1a" are not.
        return when {
            text.isEmpty() -> false
            text == "w" -> true
            text[0] == 'u' || text[0] == 'x' -> text.drop(1).all { it.isDigit() }
            else -> false
        }
    }

    /**
     * Runs the full parse only to test it, so a path string is parsed twice on the way to a
     * StateNode.
     */
    fun isParsablePath(element: JsonElement): Boolean {
        val primitive = element as? JsonPrimitive
        return primitive != null && primitive.isString && parseSteps(primitive.content) != null
    }

    /**
     * Parses a path such as "b12p3m": "b" starts a number (integer or decimal) that
     * the next step takes, "p", "m", "n" and "v" add a step, and a digit right after
     * a step is applied to that step. Returns null for any other character or an
     * empty path.
     */
    fun parseSteps(text: String): ArrayList<PathStep>? {
        val steps = ArrayList<PathStep>(text.length)
        var afterStep = false
        var number: NumericValue? = null
        var readingNumber = false
        var digits = 0
        for (c in text) {
            // A step letter sets afterStep, and the one digit right after it is passed to withN on
            // that step; afterStep is true only after a step was added, so removeLast has an
            // element, and "p12" returns null because the second digit matches nothing.
            if (c.isDigit() && afterStep) {
                steps.add(steps.removeLast().withN(c.digitToInt()))
                afterStep = false
            } else {
                // A dot after "b" and at least one digit switches to a decimal; "b.5" and a second
                // dot as in "b1.2.3" fall to the letter check below and return null.
                if (c == '.' && number is NumericValue.LongValue) {
                    number = NumericValue.DoubleValue(number.value.toDouble())
                } else {
                    if (c.isDigit() && readingNumber) {
                        val current = number
                        number = when (current) {
                            is NumericValue.LongValue -> NumericValue.LongValue(current.value * 10 + c.digitToInt())
                            is NumericValue.DoubleValue -> NumericValue.DoubleValue(c.digitToInt() / 10.0.pow(digits + 1) + current.value)
                            // Trace of "b1.25p": 1 gives Long 1, the dot gives Double 1.0 and
                            // resets digits, then 2 adds 2/10 = 1.2 and 5 adds 5/100 = 1.25.
                            null -> NumericValue.LongValue(c.digitToInt().toLong())
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Counts digits since the last "b" or dot, which sets the decimal place of
                        // the next fractional digit.
                        digits++
                        continue
                    }
                    // A digit that is neither right after a step nor inside a "b" number also
                    // reaches the when below and returns null.
                    if (c != 'b') {
                        val step = when (c) {
                            'p' -> PathStep.AddOperation(1, number)
                            'm' -> PathStep.MulOperation(1, number)
                            'n' -> PathStep.MinOperation(1)
                            'v' -> PathStep.MaxOperation(1)
                            else -> return null
                        }
                        steps.add(step)
                        readingNumber = false
                        afterStep = true
                        number = null
                        continue
                    }
                    // Starting a new "b" discards any pending number, so "b1b2p" adds with 2, and
                    // a number with no step after it, as in "pb5", is dropped.
                    readingNumber = true
                    afterStep = false
                    number = null
                }
                digits = 0
            }
        }
        // "b" alone yields no step and so gives null, like an empty path.
        return if (steps.isEmpty()) null else steps
    }

    /**
     * parseGroup calls createValue for "w", createBatch for "u" and createGroup for "x", passing
     * the parsed count to the last two.
     */
    interface CommandFactory<K> {
        fun createGroup(count: Int, key: K, body: JsonObject): Payload

        fun createBatch(count: Int, key: K, body: JsonObject): Payload

        fun createValue(key: K, body: JsonObject): Payload

        object NumberKeyedFactory : CommandFactory<NumericValue?> {

            /** Keeps only keys made of digits and dots, converted to numbers. */
            fun normalizeKeys(map: LinkedHashMap<String, CRDTState>): HashMap<NumericValue, CRDTState> {
                val result = HashMap<NumericValue, CRDTState>(map.size, 1.0f)
                for ((key, value) in map) {
                    if (key.any { it != '.' && !it.isDigit() }) continue
                    val whole = key.toLongOrNull()
                    // "2" becomes Long 2 and "2.5" Double 2.5; "1" and "01" both become Long 1, so
                    // the later key in body order overwrites the earlier.
                    result[if (whole != null) NumericValue.LongValue(whole) else NumericValue.DoubleValue(key.toDouble())] = value
                }
                return result
            }

            override fun createGroup(count: Int, key: NumericValue?, body: JsonObject): Payload {
                // A LinkedHashMap keeps the body's order, which decides which entry wins when two
                // keys normalize to the same number.
                val parsed = body.mapValuesTo(LinkedHashMap()) { JsonPathParser.parseRoot(it.value) }
                val entries = normalizeKeys(parsed)
                return Payload.NumberGroup(SelectorFactories.IndexedSelector(count, key, entries))
            }

            override fun createBatch(count: Int, key: NumericValue?, body: JsonObject): Payload {
                val parsed = body.mapValuesTo(LinkedHashMap()) { JsonPathParser.parseRoot(it.value) }
                val entries = normalizeKeys(parsed)
                return Payload.NumberGroup(SelectorFactories.UnitSelector(count, key, entries))
            }

            override fun createValue(key: NumericValue?, body: JsonObject): Payload {
                val parsed = body.mapValuesTo(LinkedHashMap()) { JsonPathParser.parseRoot(it.value) }
                val entries = normalizeKeys(parsed)
                return Payload.NumberGroup(SelectorFactories.WholeSelector(key, entries))
            }
        }

        /**
         * Keys are kept exactly as written, with no filtering or conversion.
         */
        object StringKeyedFactory : CommandFactory<String> {

            override fun createGroup(count: Int, key: String, body: JsonObject): Payload {
                val entries = body.mapValues { JsonPathParser.parseRoot(it.value) }
                return Payload.StringGroup(SelectorFactories.IndexedSelector(count, key, entries))
            }

            override fun createBatch(count: Int, key: String, body: JsonObject): Payload {
                val entries = body.mapValues { JsonPathParser.parseRoot(it.value) }
                return Payload.StringGroup(SelectorFactories.UnitSelector(count, key, entries))
            }

            override fun createValue(key: String, body: JsonObject): Payload {
                val entries = body.mapValues { JsonPathParser.parseRoot(it.value) }
                return Payload.StringGroup(SelectorFactories.WholeSelector(key, entries))
            }
        }
    }
}
