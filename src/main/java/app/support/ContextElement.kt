/*
 * Coroutine context element whose default key is its companion, allowing one such element per
 * context.
 */
package app.support

import kotlin.coroutines.CoroutineContext

interface ContextElement : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = ContextElement

    companion object Key : CoroutineContext.Key<ContextElement>
}
