package app.debug

/**
 * Debug event Scope enum class.
 */
enum class EventScope {
    /**
     * All events.
     */
    ALL,

    /**
     * Events entry shown without its own description.
     */
    EVENTS,

    /**
     * Identification events.
     */
    IDENTITY,

    /**
     * Targeting update events.
     */
    TARGETING,

    /**
     * Cohort update events.
     */
    COHORTS,
}
