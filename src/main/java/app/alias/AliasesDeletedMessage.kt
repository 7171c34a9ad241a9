/*
 * Lazily builds a log line listing the expired aliases, joined with joinToString's default
 * separator.
 */
package app.alias

internal class AliasesDeletedMessage(val aliases: List<String>) : Function0<String> {
    override fun invoke() = "Aliases deleted due to expiry: ${aliases.joinToString(transform = AliasToString)}"
}
