/*
 * Provider that matches no key; asking it for a value throws IllegalStateException.
 */
package ui.modifier.local

import app.codec.Encoder

object NoOpLocalProvider : Encoder() {
    override fun encodeBundleCheck(key: LocalKey<*>) = false

    override fun encodeAnyValue(key: DefaultLocalKey<*>): Any? = error("")
}
