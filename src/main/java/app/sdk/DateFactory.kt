/*
 * Supplies a new Date holding the current time on each call.
 */
package app.sdk

import java.util.Date

object DateFactory : Function0<Date> {
    override fun invoke(): Date {
        return Date()
    }
}
