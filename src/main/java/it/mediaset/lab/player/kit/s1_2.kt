package it.mediaset.lab.player.kit

/**
 * The short name R8 gave [PlayerState] (the lead's list: s1_2 = PlayerState), as
 * app.session.PlaybackAction casts to it.
 */
typealias s1_2 = PlayerState
