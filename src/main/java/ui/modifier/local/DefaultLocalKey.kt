/*
 * Concrete key type whose default value comes from a supplied factory.
 */
package ui.modifier.local

class DefaultLocalKey<T> internal constructor(defaultFactory: () -> T) : LocalKey<T>(defaultFactory)
