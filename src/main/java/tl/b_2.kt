package tl

/**
 * The first commit's short name of the fullscreen helper that the streaming screen builds for its
 * player view (app.session.PlayerEventHandler kind 1).
 */
typealias b_2 = player3.FullscreenHelper
