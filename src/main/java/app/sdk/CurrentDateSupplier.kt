/*
 * Supplies a new Date holding the moment of each call.
 */
package app.sdk

import java.util.Date

internal object CurrentDateSupplier : Function0<Date> {

    override operator fun invoke(): Date = Date()
}
