package session

/**
 * The first commit's short name of [app.background.SwitchCallback] as a CompletableOnSubscribe:
 * app.callbacks.TaggedCallback creates the Completable that clears a WelredorTracker's persistent
 * data with it.
 */
typealias DeferredAction = app.background.SwitchCallback
