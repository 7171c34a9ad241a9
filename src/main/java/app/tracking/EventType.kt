/*
 * Routing choice for an event: EDGE_ONLY goes to the event aggregator, and SERVER_SIDE is stored
 * through eventDao.insertWithLimit.
 */
package app.tracking

enum class EventType {
    EDGE_ONLY, SERVER_SIDE
}
