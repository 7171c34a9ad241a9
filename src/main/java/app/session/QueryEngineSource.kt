package app.session

/**
 * The session's query engine as the SDK starts it: run() syncs segments and states, and each
 * user's query states can be observed meanwhile.
 */
interface QueryEngineSource : SyncTask, QueryStatesProvider
