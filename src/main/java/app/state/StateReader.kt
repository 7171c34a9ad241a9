/*
 * Both methods take the same path, a list of keys, and return a T.
 */
package app.state

/**
 * Reads the value found at a path of keys in a state.
 */
interface StateReader<T> {
    fun resolve(path: List<String>): T

    fun get(path: List<String>): T
}
