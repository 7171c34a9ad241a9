package app.sdk

import engine.SessionEventsHolder

/**
 * Creates a [SessionEventsHolder] from the SDK components.
 */
class EngineProvider(
    private val engineHolder: SdkComponents,
) : () -> SessionEventsHolder {

    /**
     * Builds a new holder on every call from the current session events.
     */
    override fun invoke(): SessionEventsHolder =
        SessionEventsHolder(engineHolder.sessionEvents)
}
