/*
 * Declares the two lookups a subclass must supply: a yes/no test on any local key, and a value
 * read for a default key.
 */
package app.codec

import ui.modifier.local.DefaultLocalKey
import ui.modifier.local.LocalKey

/**
 * The local values that one modifier node provides: a key is checked first, and only a key that
 * passes the check has its value read.
 */
abstract class Encoder {

    abstract fun encodeBundleCheck(key: LocalKey<*>): Boolean

    abstract fun encodeAnyValue(key: DefaultLocalKey<*>): Any?
}
