/*
 * Hands each received list of longs, paired with the usage map, to the context's logger as a
 * PersistedUsageLog.
 */
package thirdparty

class AliasCacheWriter(
    @JvmField val context: ThirdPartyContext,
    usage: LinkedHashMap<String, Map<String, Set<String>>>
) : Function1<List<Long>, Unit> {
    /**
     * Holds the constructor's map by reference, typed as read-only.
     */
    @JvmField val usage: Map<String, Map<String, Set<String>>> = usage

    override fun invoke(list: List<Long>) {
        context.logger.log(
            null,
            PersistedUsageLog(list, usage)
        )
    }
}
