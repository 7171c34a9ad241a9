package filters

/**
 * The name the OVP kit's shared callback (OvpActionHandler kind 1) uses for the flag filter of
 * app.analytics.DispatchFunction: kind 6 passes only `true` flags, so a retry waits for the next
 * `true` (e.g. the network back up) on the source it filters.
 */
typealias EventPredicate = app.analytics.DispatchFunction
