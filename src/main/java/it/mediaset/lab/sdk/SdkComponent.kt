package it.mediaset.lab.sdk

/**
 * One registered kit of the SDK, as app.session.SwitchingHandler names it: the kits' common base
 * (the join the Java callers already use: DiagnosticsHandler reads `BaseKit.ready()`).
 */
typealias SdkComponent = BaseKit<*>
