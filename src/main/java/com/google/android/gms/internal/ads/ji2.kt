package com.google.android.gms.internal.ads

/**
 * The first commit's short name of the session's ad-state signal that app.sdk.ActionConsumer kind 4
 * publishes player events on (kit SessionState.errorSignal, an app.hls.Signal): a project class,
 * not the ads library.
 */
typealias ji2 = app.hls.Signal<Any?>
