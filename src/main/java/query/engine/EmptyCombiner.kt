package query.engine

/** Combiner over Unit: the zero is the given value and combining always yields Unit. */
class EmptyCombiner(private val zero: Unit) : Combiner<Unit> {
    override fun identity(): Unit = zero
    /**
     * Nothing to combine; the result is always Unit.
     */
    override fun combine(acc: Unit, fresh: Unit) {}
}
