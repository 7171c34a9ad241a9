/*
 * An RxJava Consumer that forwards every value to manager.onRefreshed; kind is stored, but accept
 * does not branch on it.
 */
package listeners

import io.reactivex.functions.Consumer

import refresh.RefreshManager

/**
 * The success step of a [RefreshManager] refresh (OvpActionHandler kind 2): the fetched state is
 * handed back to the manager, which keeps it.
 */
class ActionFunction(val kind: Int, val manager: RefreshManager) : Consumer<Any> {
    override fun accept(value: Any) {
        manager.onRefreshed(value)
    }
}
