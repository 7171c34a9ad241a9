package it.mediaset.lab.ovp.kit

import io.reactivex.subjects.BehaviorSubject

import it.mediaset.lab.player.kit.FreeWheelAdManager
import it.mediaset.lab.player.kit.internal.PlayerStateEvent

/*
 * The names the OVP kit's shared callbacks use for the FreeWheel ad manager's midroll cue points
 * and its ad state stream.
 */

/** The midroll cue points still to play, in time order ([FreeWheelAdManager.buildMidrollInfos]). */
@Suppress("UNCHECKED_CAST")
val FreeWheelAdManager.cuePoints: List<FreeWheelAdManager.MidrollInfo>
    get() = midrollInfos as List<FreeWheelAdManager.MidrollInfo>

/** The ad state stream the player's ad skin follows. */
val FreeWheelAdManager.adBreakStatusSubject: BehaviorSubject<PlayerStateEvent>
    get() = stateSubject

/** The cue's time position, in seconds. */
val FreeWheelAdManager.MidrollInfo.time: Double
    get() = position

/** The number of ads the cue plays. */
val FreeWheelAdManager.MidrollInfo.adCount: Int
    get() = adInstancesCount

/**
 * No pre-midroll warning is shown before this time: midrolls are suppressed until
 * [FreeWheelAdManager.suppressUntil] after an impression, so a warning before it would announce
 * an ad that does not play.
 */
val FreeWheelAdManager.nextWarningTime: Long
    get() = suppressUntil
