/*
 * Contract for looking up the value supplied for a given key.
 */
package ui.modifier.local

interface LocalProvider {

    fun provideValue(key: DefaultLocalKey<*>): Any?
}
