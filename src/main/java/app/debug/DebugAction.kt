package app.debug

/**
 * One entry of the SDK's debug log: an event tracked or published, an identity recorded or
 * published, aliases published.
 */
interface DebugAction
