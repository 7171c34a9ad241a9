/*
 * Passes each alias string through unchanged when the aliases are joined.
 */
package app.alias

internal object AliasToString : Function1<String, String> {
    override fun invoke(it: String) = it
}
