/*
 * An RxJava function whose behavior is picked by the integer type. Type 0 pairs the stored string
 * with the owner's last activity time. Type 1 passes the incoming response to the kit's static
 * response handler. Any other type sets the player's preferred language from the stored value,
 * normalized first, or null.
 */
package app.session.events

import app.ovp.OvpResponse
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.internal.ConsentUtils

internal class ApiCallFunction : io.reactivex.functions.Function<Any, Any> {
    @JvmField
    val type: Int
    @JvmField
    val target: Any?
    @JvmField
    val value: String?
    constructor(type: Int, target: Any?, value: String?) {
        this.type = type
        this.target = target
        this.value = value
    }

    /**
     * Builds a type 0 instance, so apply can cast target to SessionIdProvider and value to a
     * non-null String.
     */
    constructor(value: String, owner: SessionIdProvider) {
        type = 0
        this.value = value
        target = owner
    }

    override
    fun apply(t: Any): Any {
        return when (type) {
            0 -> {
                Pair(value as String, (target as SessionIdProvider).lastActivityTime)
            }
            1 -> {
                RTILabOVPKit.handleResponse(target as RTILabOVPKit, value, t as OvpResponse)
            }
            else -> {
                (target as PlayerView).preferencesHandler.setPreferredLanguage(value?.let(androidx.media3.common.util.Util::normalizeLanguageCode))
            }
        }
    }
}
