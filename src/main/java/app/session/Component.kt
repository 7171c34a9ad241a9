package app.session

/**
 * Marks one of the parts the audience SDK's session machinery is built from.
 */
interface Component
