/*
 * Enum with one constant per tracked SDK call. Ordinals follow declaration order, so inserting a
 * constant shifts the ordinal of every constant after it.
 */
package metrics

/**
 * The public SDK calls whose use and timing `MetricTracker.trackApiCall` records, one value per
 * call.
 */
enum class ApiCallType {
    TRACK_EVENT,
    SET_URL,
    SET_REFERRER,
    SET_TITLE,
    CREATE_PAGE_TRACKER,
    TRACK_EVENT_PAGE_TRACKER,
    CLOSE_PAGE_TRACKER,
    TRACK_EVENT_AD_TRACKER,
    TRACK_EVENT_MEDIA_TRACKER,
    STOP_MEDIA_TRACKER,
    ADD_REACTION_SEGMENTS,
    CLOSE,
}
