/*
 * Receives segment lists keyed by provider, and each implementation decides how to apply an
 * update.
 */
package thirdparty

/**
 * Takes the third-party segments fetched for the user's aliases, by data provider.
 */
interface SegmentsUpdater {
    fun updateSegments(thirdPartyData: Map<String, List<String>>)
}
