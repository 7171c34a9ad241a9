/*
 * Builds a log message showing a persisted usage map and its list of Long values.
 */
package thirdparty

internal class PersistedUsageLog(
    private val timestamps: List<Long>,
    private val usage: Map<String, Map<String, Set<String>>>
) : () -> String {
    override fun invoke(): String = "Persisted tpd usage - $usage ($timestamps)"
}
