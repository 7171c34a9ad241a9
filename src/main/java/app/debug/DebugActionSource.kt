/*
 * Exposes a single Flow property; each value collected replaces the previous list.
 */
package app.debug

import kotlinx.coroutines.flow.Flow

/**
 * The debug log as it grows: each emission is the whole log, newest entry first.
 */
interface DebugActionSource {
    val events: Flow<List<DebugAction>>
}
