/*
 * Contract of the SDK facade. It accepts an API call tagged with an ApiCallType and returns a
 * value of the call's type. It also exposes the user, session, view and workspace ids, the current
 * activations, GAM targeting recording and a logger.
 */
package app.tracking

import app.logging.Logger2
import metrics.ApiCallType

interface WelredorSdk {
    fun <T> trackApiCall(apiCallType: ApiCallType, call: () -> T): T
    fun currentUserId(): String
    fun sessionId(): String?
    fun viewId(): String?
    fun workspaceId(): String
    val currentActivations: Map<String, List<String>>
    fun recordGamTargeting(queries: List<String>)
    fun logger(): Logger2
}
