/*
 * Modifier element that pairs a local key with the value it supplies.
 */
package ui.modifier.local

import app.support.Modifier

interface LocalElement<T> : Modifier.Element {
    val key: DefaultLocalKey<T>
    val value: T
}
