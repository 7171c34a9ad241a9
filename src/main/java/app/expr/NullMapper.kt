/*
 * Casts its argument to a nullable MapValueSelector, then returns null.
 */
package app.expr

internal object NullMapper : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        value as SelectorFactories.MapValueSelector<*>?
        return null
    }

}
