package query.engine

/** The query states of one user, keyed by query id. */
typealias QueryStates = StateMap
