package app.debug

/**
 * The SDK's debug log, as the SDK holds it: it takes what the SDK does and gives the log as it
 * grows.
 */
internal interface DebugActionRecorder : DebugActionSource, DebugActionListener
