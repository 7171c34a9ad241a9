/*
 * Monoid over Unit: combine always yields Unit and identity returns the stored zero.
 */
package query.engine

/**
 * Monoid over [Unit].
 */
class ConstantMonoid(private val zero: Unit) : Combiner<Unit> {
    override fun combine(a: Unit, b: Unit): Unit = Unit
    override fun identity(): Unit = zero
}
