package com.welredor.android.state

import query.engine.QueryStates

/**
 * The query states last synchronised for a user, with the offset the state API returned for them;
 * the next sync sends only the delta from these states, together with that offset.
 */
data class PersistedState(
    val userId: String,
    val offset: Long,
    val state: QueryStates,
)
