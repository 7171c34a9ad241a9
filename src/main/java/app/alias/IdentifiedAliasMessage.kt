/*
 * Builds the log line naming the user id from an identify response.
 */
package app.alias

import com.welredor.android.identify.api.model.IdentifyResponse

internal class IdentifiedAliasMessage(
    private val response: IdentifyResponse
) : () -> String {
    override fun invoke(): String = "Identified alias: ${response.userId}"
}
