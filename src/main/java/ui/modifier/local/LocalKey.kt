/*
 * Sealed base of local keys, holding the factory for the default value.
 */
package ui.modifier.local

sealed class LocalKey<T>(val defaultFactory: () -> T)
