/*
 * Serves one element's value and matches only that exact key instance, so any other key fails the
 * check.
 */
package ui.modifier.local

import app.codec.Encoder

class LocalElementMatch(var element: LocalElement<*>) : Encoder() {

    override fun encodeBundleCheck(key: LocalKey<*>) = key === element.key

    override fun encodeAnyValue(key: DefaultLocalKey<*>): Any? {
        check(key === element.key)
        return element.value
    }
}
