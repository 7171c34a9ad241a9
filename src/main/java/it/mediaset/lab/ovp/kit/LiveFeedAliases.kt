/*
 * Extension members that give PlayerView, PlayerState and PlaybackRequest the names the live-feed
 * step calls, each forwarding to one existing member and keeping no state of its own. Setting
 * session and calling updateSession both end in the player's setCurrentMedia. callSign and
 * liveFeedInfo work through a safe cast rather than a check of the request's kind.
 */
package it.mediaset.lab.ovp.kit

import it.mediaset.lab.player.kit.CallSignSession
import it.mediaset.lab.player.kit.LiveFeedInfo
import it.mediaset.lab.player.kit.PlaybackRequest
import it.mediaset.lab.player.kit.PlayerState
import it.mediaset.lab.player.kit.PlayerView

/*
 * The names the OVP kit's live-feed step (OvpActionHandler kind 6) uses for the player's current
 * media state and the live request it plays.
 */

/** The player's current media state ([PlayerView.currentMedia]). */
var PlayerView.session: PlayerState
    get() = currentMedia
    set(value) {
        // Kotlin turns this assignment into the setCurrentMedia call, the same one updateSession
        // makes.
        currentMedia = value
    }

/** Applies a new media state to the player ([PlayerView.setCurrentMedia]). */
fun PlayerView.updateSession(session: PlayerState) = setCurrentMedia(session)

/** The request the media state plays ([PlayerState.getCurrentAd]). */
fun PlayerState.request(): PlaybackRequest = currentAd

/** The live call sign of a live request; none for the other kinds. */
val PlaybackRequest.callSign: String?
    get() = (this as? CallSignSession)?.callSign

/** The live feed info a live request's builder carries; other builders have none and ignore it. */
var PlaybackRequest.Builder<*>.liveFeedInfo: LiveFeedInfo?
    get() = (this as? CallSignSession.LiveFeedItemBuilder<*>)?.feedInfo
    set(value) {
        (this as? CallSignSession.LiveFeedItemBuilder<*>)?.feedInfo = value
    }
