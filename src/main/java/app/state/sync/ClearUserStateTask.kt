package app.state.sync

import io.reactivex.functions.Action

internal class ClearUserStateTask(
    private val synchroniserImpl: StateSynchroniserImpl,
    private val userId: String
) : Action {

    override fun run() {
        // Locks on the store so the check and the clear happen as one step for callers using the
        // same lock.
        synchronized(synchroniserImpl.stateCache) {
            // Make sure this stored value still belongs to the user id that was successfully posted
            synchroniserImpl.stateCache.get()?.let { storedValue ->
                if (storedValue.first == userId) {
                    // Clears only when the stored user id matches, so state saved for a newer user
                    // is kept.
                    synchroniserImpl.stateCache.set(null)
                }
            }
        }
    }
}
