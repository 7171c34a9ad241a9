package thirdparty

class AliasCacheWriter(
    @JvmField val context: ThirdPartyContext,
    usage: LinkedHashMap<String, Map<String, Set<String>>>
) : Function1<List<MetadataJob>, Unit> {
    /**
     * Holds the caller's LinkedHashMap itself, so iteration keeps its insertion order.
     */
    @JvmField val usage: Map<String, Map<String, Set<String>>> = usage

    override fun invoke(list: List<MetadataJob>) {
        context.logger.log(
            null,
            AliasCacheEntry(list, usage)
        )
    }
}
