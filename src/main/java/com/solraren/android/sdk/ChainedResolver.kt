package com.solraren.android.sdk

/**
 * A [ClickTargetFinder] that chains multiple finders together, trying each one in sequence
 * until a result is found.
 *
 * @param resolvers The list of [ClickTargetFinder]s to be used in the chain.
 */
internal class ChainedResolver(vararg resolvers: ClickTargetFinder) : ClickTargetFinder {

    private val resolvers = resolvers.toList()

    /**
     * Order matters: the first non-null result wins and later finders are never consulted; returns
     * null if all decline.
     */
    override fun resolve(request: ClickTargetFinder.TargetRequest): TargetResult? {
        for (resolver in resolvers) {
            val result = resolver.resolve(request)
            if (result != null) return result
        }
        return null
    }
}
