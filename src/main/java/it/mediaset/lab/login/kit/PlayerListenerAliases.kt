package it.mediaset.lab.login.kit

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player

import it.mediaset.lab.player.kit.FreeWheelAdManager

import tv.freewheel.ad.interfaces.IEvent

/*
 * The names the login kit's shared callbacks use for media3's player listener event and for the
 * FreeWheel ad manager's event handler.
 */

/** [Player.Listener.onPlaybackParametersChanged]. */
fun Player.Listener.onPlaybackParamsChanged(params: PlaybackParameters) = onPlaybackParametersChanged(params)

/** Hands a FreeWheel ad event to [FreeWheelAdManager.handleAdEvent]. */
fun FreeWheelAdManager.onAdEvent(event: IEvent?) = handleAdEvent(event)
