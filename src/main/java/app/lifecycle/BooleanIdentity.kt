/*
 * Identity function on Booleans, so as a filter predicate it passes exactly the true values.
 */
package app.lifecycle

object BooleanIdentity : Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean = p1
}
