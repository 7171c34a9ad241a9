/*
 * Builds a lazy log message naming the enrichment source that failed.
 */
package app.session.events

internal class EnrichmentSourceErrorMessage(
    private val sourceName: String
) : Function0<String> {
    override fun invoke(): String {
        return "Unable to enrich from source $sourceName"
    }
}
