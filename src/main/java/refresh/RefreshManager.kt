package refresh

import io.reactivex.Single

/**
 * A holder whose state is refreshed on demand (the OVP kit's shared callback, OvpActionHandler
 * kind 2): [refresh] fetches the new state and [onRefreshed] keeps it once it arrives.
 */
interface RefreshManager {
    /** Fetches the current state. */
    fun refresh(): Single<Any>

    /** Keeps a freshly fetched [state]. */
    fun onRefreshed(state: Any)
}
