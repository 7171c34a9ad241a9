/*
 * Supplies the fixed error text used when retrying legacy-state posts.
 */
package app.state.sync

internal val LegacyStateErrorMessage = fun() = "Error posting legacy state"
