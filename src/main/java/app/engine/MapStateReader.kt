package app.engine

import app.state.StateReader

/**
 * Reads values from a nested map by following a path of keys. Only [get] is supported.
 */
private class MapStateReader(
    private val map: Map<*, *>,
) : StateReader<Any?> {
    override fun resolve(path: List<String>): Any? {
        TODO("Should not be implemented")
    }

    /**
     * Each key steps one level deeper; reaching a non-map value before the path ends yields null,
     * and an empty path returns the whole map.
     */
    override fun get(path: List<String>): Any? =
        path.fold(initial = map as Any?) { current, next ->
            when (current) {
                is Map<*, *> -> current[next]
                else -> null
            }
        }
}
