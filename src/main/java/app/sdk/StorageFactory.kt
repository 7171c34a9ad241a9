/*
 * Creates a new context store bound to the SDK's Android context on each call.
 */
package app.sdk

import eventcontext.ContextStore

internal class StorageFactory(private val owner: Sdk) : Function0<Any?> {
    override fun invoke(): Any? = ContextStore(owner.context)
}
