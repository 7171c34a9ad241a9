package app.support

interface Modifier {

    /**
     * Accumulates a value starting with [initial] and applying [operation] to the current value
     * and each element from outside in.
     */
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns `true` if [predicate] returns true for all [Element]s in this [Modifier].
     */
    fun all(predicate: (Element) -> Boolean): Boolean

    /**
     * Concatenates this modifier with another.
     *
     * Returns a [Modifier] representing this modifier followed by [other] in sequence.
     */
    infix fun then(other: Modifier): Modifier =
        if (other === EmptyModifier) this else CombinedModifier(this, other)

    /**
     * A single element contained within a [Modifier] chain.
     */
    interface Element : Modifier {
        // A single element visits only itself.
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun all(predicate: (Element) -> Boolean): Boolean = predicate(this)
    }

    /**
     * A node in a [Modifier] chain.
     */
    abstract class ModifierNodeBase {
        private val self: ModifierNodeBase
            get() = this

        /**
         * Returns this node itself.
         */
        fun n(): ModifierNodeBase = self

        internal var flags: Int = 0
        internal var aggregateFlags: Int = 0
        internal var child: ModifierNodeBase? = null
        internal var parent: ModifierNodeBase? = null
        internal var owner: Any? = null
        internal var attached = false

        open fun onReset() { }

        /**
         * Called when the node is detached from the tree.
         */
        open fun onDetach() { }

        /**
         * Detach the node from the tree.
         *
         * @throws IllegalStateException if node isn't attached
         */
        fun detach() {
            // Both the attached flag and an owner are required, otherwise IllegalStateException.
            check(attached)
            check(owner != null)
            // onDetach runs while the node still reads as attached.
            onDetach()
            attached = false
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /** A [Modifier] element that does not contain any layout or drawing behavior. */
    object EmptyModifier : Modifier {
        /**
         * Holds no elements, so the fold returns initial unchanged and all is vacuously true.
         */
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
        override fun all(predicate: (Element) -> Boolean): Boolean = true
        override infix fun then(other: Modifier): Modifier = other
        override fun toString(): String = "Modifier"
    }
}
