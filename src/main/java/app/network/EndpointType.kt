/*
 * Maps the integer keys that callers pass to endpoint entries with fixed flags.
 */
package app.network

/**
 * The server a Retrofit builder of the SDK talks to, by the key its callers pass: the CDN (1), the
 * API (2) and the API through the on-disk HTTP cache (3). Only the API is the backend.
 */
enum class EndpointType(val key: Int, val isBackend: Boolean, val usesCache: Boolean) {
    /**
     * Only CACHED_API goes through the cache, while both API entries count as the backend.
     */
    CDN(1, false, false),
    API(2, true, false),
    CACHED_API(3, true, true);

    companion object {
        /** The endpoint of a builder key; an unknown key throws NoSuchElementException. */
        @JvmStatic
        fun of(key: Int): EndpointType = values().first { it.key == key }
    }
}
