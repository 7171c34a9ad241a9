/*
 * Models a state node's payload as either a tuple of numeric results or a selector-based group of
 * numbers or strings. Every variant can report emptiness and produce a normalized copy. Groups
 * normalize by compacting their selector and rewrapping it through wrap, which keeps the concrete
 * variant.
 */
package app.expr

sealed interface Payload {
    fun normalize(): Payload
    fun isEmpty(): Boolean

    sealed interface ValueGroup<K : Any> : Payload {
        val value: SelectorFactories<K>

        override fun normalize(): Payload {
            return wrap(value.compact())
        }

        override fun isEmpty(): Boolean {
            return value.isEmpty
        }

        /**
         * Each group rebuilds itself as the same kind of group around a new selector.
         */
        fun wrap(value: SelectorFactories<K>): ValueGroup<K>
    }

    data class Tuple(val value: List<Result<NumericValue>>) : Payload {
        // A tuple is already in its normal form.
        override fun normalize(): Payload {
            return this
        }

        override fun isEmpty(): Boolean {
            return value.isEmpty()
        }
    }

    data class NumberGroup(override val value: SelectorFactories<NumericValue>) : ValueGroup<NumericValue> {
        override fun wrap(value: SelectorFactories<NumericValue>): NumberGroup {
            return NumberGroup(value)
        }
    }

    data class StringGroup(override val value: SelectorFactories<String>) : ValueGroup<String> {
        override fun wrap(value: SelectorFactories<String>): StringGroup {
            return StringGroup(value)
        }
    }
}
