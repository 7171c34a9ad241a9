/*
 * Extension members that give the player kit's ad skin, ad event info and ad tracker config the
 * names the login kit's callbacks call. Each one forwards straight to a single existing member and
 * keeps no state, so its results, nulls and errors are those of the member it names; position()
 * stays zero-based, as index() returns it.
 */
package it.mediaset.lab.login.kit

import app.player.controls.AdSkin

import it.mediaset.lab.player.kit.PlayerController
import it.mediaset.lab.player.kit.ProxyConfig
import it.mediaset.lab.player.kit.internal.PlayerStateEvent

/*
 * The names the login kit's shared callbacks use for the player kit's ad overlay (the controller's
 * ad skin, and the ad position of a player state event) and for the server-side ad tracker.
 */

/** The ad skin drawn over the player. */
val PlayerController.adView: AdSkin
    get() = adControl

/** Shows the ad counter ([position] of [total]) and the time left, as [AdSkin.updateAdLabel]. */
fun AdSkin.updateAdInfo(position: Int?, total: Int?, duration: Int?) = updateAdLabel(position, total, duration)

/** The ad being played, if any (a platform type: the caller checks it). */
fun PlayerStateEvent.adInfo() = adInstanceInfo()

/** The zero-based index of the ad in its break. */
fun PlayerStateEvent.AdInstanceInfo.position() = index()

/** The number of ads in the break. */
fun PlayerStateEvent.AdInstanceInfo.total() = count()

/** The last ad error, passed on with every ad event. */
var ProxyConfig.advertError: Throwable?
    get() = lastError
    set(value) {
        // Writes through to lastError, so a later read of lastError or advertError sees this
        // value.
        lastError = value
    }

/** Publishes the ad event [name], as [ProxyConfig.emitEvent]. */
fun ProxyConfig.notifyEvent(name: String) = emitEvent(name)

/** Ends the ad session after an ad error: the tracker is stopped and released. */
fun ProxyConfig.finishAdvert() = release()
