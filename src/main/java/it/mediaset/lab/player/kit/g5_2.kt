package it.mediaset.lab.player.kit

/**
 * The short name R8 gave [PlayerView], as the session actions (app.session.PlaybackAction) cast to it.
 */
typealias g5_2 = PlayerView
