/*
 * Turns a parsed QJson query tree into runtime objects by sending each function call, by command
 * name, to a factory in the commands map. Each factory is built with this evaluator and can call
 * back into its helpers. The Lookups value is passed down every call and holds shared tables, and
 * integer arguments can index into them. The resolve helpers and buildAhoCorasickTable read from
 * those tables, while evaluate recurses over primitives and arrays and hands calls to
 * invokeCommand.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive
import query.engine.PropertyAccessor
import query.engine.PropertyIdentifier
import query.engine.WindowMonoid
import matcher.AhoCorasick
import query.model.ValueAccessor

class JsonExpressionEvaluator<out P>(
    source: ValueAccessor<@UnsafeVariance P>,
) {
    /**
     * Both builders wrap the same source accessor. They are declared before commands, so both are
     * already set when the factories below receive this.
     */
    val primaryBuilder: PropertyAccessor<P> = PropertyAccessor(source)
    val secondaryBuilder: WindowMonoid<@UnsafeVariance P> = WindowMonoid(source)

    /**
     * Each resolver reads its own table: resolveString uses eventsLookup, resolveNullableString
     * uses literalsLookup, resolveStringList uses propertiesLookup, and buildAhoCorasickTable uses
     * ahoCorasickLookup. A QLong index outside a table throws IndexOutOfBoundsException.
     */
    data class Lookups(
        val literalsLookup: List<String>,
        val eventsLookup: List<String>,
        val propertiesLookup: List<List<String>>,
        val ahoCorasickLookup: List<List<Map<String, Int>>>,
        val subexpressionsLookup: SubexpressionsLookup,
    )

    /**
     * Both command names are keys in commands ("i_" to EmptyArgsFactory, "t" to EmptyListParser),
     * so evaluating either ref runs that factory with an empty parameter list.
     */
    object FunctionMarkers {
        val indexFunction: QJson.FunctionRef = QJson.FunctionRef("i_")
        val tupleFunction: QJson.FunctionRef = QJson.FunctionRef("t")
    }

    /**
     * The parsed map is mutable and keyed by Int, so whatever is stored there is visible to every
     * holder of the same Lookups.
     */
    data class SubexpressionsLookup(
        val unparsed: List<QJson>,
        val parsed: MutableMap<Int, Any>,
    )

    /**
     * Example: [FunctionRef("s"), 3, ["a","b"]] runs command "s" once with [QString a] and once
     * with [QString b], then calls f with PropertyIdentifier(propertiesLookup[3]) and those two
     * results.
     */
    fun applyStringMappedFunction(
        definition: Lookups,
        arguments: List<QJson>,
        f: (PropertyIdentifier, List<Any>) -> Function1<@UnsafeVariance P, *>,
    ): Function1<@UnsafeVariance P, *> {
        /**
         * A count other than three throws IllegalArgumentException, and wrong argument types fail
         * the casts below with ClassCastException.
         */
        require(arguments.size == 3)
        val functionRef = arguments[0] as QJson.FunctionRef
        val linkedItems =
            (arguments[2] as QJson.QArray).value.map { q ->
                invokeCommand(definition, functionRef.command, listOf(q))
            }

        return f.invoke(PropertyIdentifier(resolveStringList(definition, arguments[1])), linkedItems)
    }

    /**
     * Each entry receives the lookups, its own command name and the raw parameters. "x" and "te"
     * both map to NumberValueParser. All factories are created eagerly, once per evaluator.
     */
    val commands: Map<String, (Lookups, String, List<QJson>) -> Any?> =
        mapOf(
            "af_i" to ComposedPredicateFactory(this),
            "af_l" to ConditionalFactory(this),
            "af_m" to BoundedRangeParser(this),
            "af_n" to SlidingWindowFactory(this),
            "af_p" to BetweenPredicateFactory(this),
            "af_s" to SumFactory(this),
            "af_u" to AnyOfPredicateFactory(this),
            "af_x" to RangeFactory(this),
            "as" to AllPredicatesFactory(this),
            "os" to AnyPredicateFactory(this),
            "acs_" to ArrayMembershipFactory(this),
            "pacs" to PropertyLookupFactory(this),
            "cw" to PropertyObjectPredicateFactory(this),
            "cb" to WindowQueryParser(this),
            "ftn" to CountQueryParser(this),
            "ltn" to CountWindowParser(this),
            "sq" to SessionQueryParser(this),
            "vq" to ViewIdFactory(this),
            "mxw" to PropertyPredicateFactory(this),
            "ifp" to SegmentFactory(this),
            "itp" to FlagSetFactory(this),
            "isp" to AggregateInterpreter(this),
            "lm" to LastMatchFactory(this),
            "tw" to TimeWindowFactory(this),
            "acq" to AndQueryFactory(this),
            "ocq" to PairedQueryFactory(this),
            "acqs" to QueryListFactory(this),
            "ocqs" to QueryCollectionFactory(this),
            "scq" to TernaryQueryFactory(this),
            "sw" to SlidingWindowQueryFactory(this),
            "e_" to OrderInterpreter(this),
            "fm" to FilterQueryFactory(this),
            "n_" to WrapSingleOperandFactory(this),
            "g_" to NumericComparisonFactory(this),
            "ge_" to NumericGreaterFactory(this),
            "bse" to StringComparisonFactory(this),
            "bsne" to StringLiteralFactory(this),
            "bsc" to ContainsAnyParser(this),
            "bsnc" to ContainsAllParser(this),
            "bsc_" to SetOfListParser(this),
            "bsnc_" to ListSetParser(this),
            "l_" to NumberCompareFactory(this),
            "le_" to NumberOrderFactory(this),
            "s" to StringFactory(this),
            "s_" to StringListFactory(this),
            "pe" to NamedFunctionFactory(this),
            "pn" to NamedValueFactory(this),
            "pg" to PropertyGreaterFactory(this),
            "pge" to PropertyGreaterEqualFactory(this),
            "pl" to NumericLimitFactory(this),
            "ple" to NumericThresholdFactory(this),
            "ps" to StringValueFactory(this),
            "pc" to PrimitivePredicateFactory(this),
            "pc_" to KeyedLookupFactory(this),
            "t" to EmptyListParser(this),
            "i_" to EmptyArgsFactory(this),
            "g" to DoubleLiteralFactory(this),
            "ge" to DoubleValueFactory(this),
            "l" to DoubleRangeFactory(this),
            "le" to DoubleNegationFactory(this),
            "nt" to PredicateParser(this),
            "e" to PrimitiveValueParser(this),
            "n0" to NumberNegationFactory(this),
            "n" to PrimitiveSetParser(this),
            "o" to PredicateListParser(this),
            "a" to ListPredicateFactory(this),
            "c" to PropertyEqualsFactory(this),
            "c_" to PropertyComparisonFactory(this),
            "cx" to NumberEqualityFactory(this),
            "cl_" to WrappedKeyFactory(this),
            "w" to NullaryInterpreter(this),
            "x" to NumberValueParser(this),
            "y" to SingleNumberFactory(this),
            "y_" to NumberListFactory(this),
            "z" to StringWrapperFactory(this),
            "z_" to WrappedStringFactory(this),
            "tb" to NumberPairFactory(this),
            "te" to NumberValueParser(this),
            "te_" to TakeInterpreter(this),
            "tg" to NumberLiteralFactory(this),
            "tg_" to TimeGreaterListFactory(this),
            "tge" to NumberRangeFactory(this),
            "tge_" to TimeGreaterEqualListFactory(this),
            "tl" to TimeLessFactory(this),
            "tl_" to ScaledNumberParser(this),
            "tle" to TimeLessEqualFactory(this),
            "tle_" to ValueListParser(this),
            "tn" to NumberSingleParser(this),
            "tn_" to NumberListParser(this),
            "ref" to SubexpressionFactory(this),
            "dscq" to PropertyRangeFactory(this),
        )

    /**
     * Appends only as many trailing xs as are needed to bring list up to n elements.
     */
    fun takeLastElements(
        list: List<QJson>,
        n: Int,
        vararg xs: QJson,
    ): List<QJson> =
        buildList {
            addAll(list)
            // Inside buildList, size is the builder's size, which equals list.size here. Example:
            // list of 1, n = 3 and 4 xs gives list plus the last 2 xs. If list already has more
            // than n items, takeLast gets a negative count and throws.
            addAll(xs.takeLast(n - size))
        }

    /**
     * Only an index into ahoCorasickLookup is accepted. Each inner map describes one state, and
     * its position in the list is the state number.
     */
    fun buildAhoCorasickTable(
        state: Lookups,
        lookupRef: QJson,
    ): AhoCorasick =
        when (lookupRef) {
            is QJsonPrimitive.QLong -> {
                // The maps become key/value pair lists so the "su" and "te" entries can be found
                // by key.
                val patternSets = state.ahoCorasickLookup[lookupRef.value.toInt()].map { it.toList() }
                // "su" and "te" entries are state attributes, not transitions
                val (chars, targets) =
                    patternSets.map { patterns ->
                        patterns
                            .filter { (key, _) -> key != "su" && key != "te" }
                            .map { (key, value) -> key.first() to value }
                            .unzip()
                    }.unzip()

                val sums = IntArray(patternSets.size)
                val endStates = BooleanArray(patternSets.size)
                for (i in patternSets.indices) {
                    // A state with no "su" entry gets sum 0, and only the presence of "te"
                    // matters, not its value. In the example, the sum is 3 and the end flag is
                    // false.
                    sums[i] = patternSets[i].firstOrNull { it.first == "su" }?.second ?: 0
                    endStates[i] = patternSets[i].firstOrNull { it.first == "te" } != null
                }

                // goto holds each state's characters, and fail holds the matching target numbers
                // in the same order, so their indices line up.
                val goto = chars.map { it.toCharArray() }.toTypedArray()
                val fail = targets.map { it.toIntArray() }.toTypedArray()

                AhoCorasick(goto, fail, sums, endStates)
            }

            else -> throw IllegalArgumentException("Must be a reference (index), was: $lookupRef")
        }

    /**
     * An index is read from eventsLookup. The Long is cut to Int by toInt.
     */
    fun resolveString(
        state: Lookups,
        query: QJson,
    ): String =
        when (query) {
            is QJsonPrimitive.QLong -> state.eventsLookup[query.value.toInt()]
            is QJsonPrimitive.QString -> query.value
            else -> throw IllegalArgumentException("Not a string or int: $query")
        }

    /**
     * Unlike resolveString, this reads literalsLookup and maps QNull to null.
     */
    fun resolveNullableString(
        state: Lookups,
        query: QJson,
    ): String? =
        when (query) {
            is QJsonPrimitive.QLong -> state.literalsLookup[query.value.toInt()]
            is QJsonPrimitive.QString -> query.value
            is QJsonPrimitive.QNull -> null
            else -> throw IllegalArgumentException("Not a string or int: $query")
        }

    fun resolveStringList(
        state: Lookups,
        query: QJson,
    ): List<String> =
        when {
            query is QJsonPrimitive.QLong -> state.propertiesLookup[query.value.toInt()]
            // An empty array passes the all check and yields an empty list, while mixed arrays
            // fall through to the exception.
            query is QJson.QArray && query.value.all { it is QJsonPrimitive.QString } ->
                query.value.map { (it as QJsonPrimitive.QString).value }
            else -> throw IllegalArgumentException("Not a string or list of strings: $query")
        }

    fun invokeCommand(
        lookups: Lookups,
        name: String,
        params: List<QJson>,
    ): Any = commands[name]?.invoke(lookups, name, params) ?: throw IllegalArgumentException("Not implemented command \"$name\"")

    /**
     * Here a QLong becomes a Double rather than a table index. Only the resolve helpers, called
     * from factories, treat integers as indices.
     */
    fun evaluate(
        definition: Lookups,
        query: QJson,
    ): Any? =
        when (query) {
            is QJsonPrimitive.QNull -> null
            is QJsonPrimitive.QLong -> query.value.toDouble()
            is QJsonPrimitive.QBoolean -> query.value
            is QJsonPrimitive.QDouble -> query.value
            is QJsonPrimitive.QString -> query.value
            is QJson.QArray -> query.value.map { evaluate(definition, it) }
            is QJson.FunctionCall -> invokeCommand(definition, query.command, query.params)
            is QJson.FunctionRef -> invokeCommand(definition, query.command, emptyList())
        }
}
