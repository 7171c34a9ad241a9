/*
 * Supplies a log message that embeds the failed TpdUsage's string form.
 */
package thirdparty

import app.tpd.TpdUsage

internal class ErrorMessage(private val usage: TpdUsage) : () -> String {
    override fun invoke(): String = "Error publishing tpd usage: $usage"
}
