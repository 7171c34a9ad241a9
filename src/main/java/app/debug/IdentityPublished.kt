/*
 * Debug record of one identity publication, with its time and server response.
 */
package app.debug

import java.util.Date

internal data class IdentityPublished(
    val tag: String,
    val alias: String,
    val priority: Int?,
    val time: Date,
    val serverResponse: ServerResponse,
) : DebugAction
