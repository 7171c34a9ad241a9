package l3

/**
 * The first commit's short name of [app.media.bridge.EventCallback]: `app.session.PlayerEventHandler`
 * builds the StreamingActivtiy's orientation callback under it.
 */
typealias u0_2 = app.media.bridge.EventCallback
