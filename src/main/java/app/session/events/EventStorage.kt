/*
 * Bundles the user-id storage with the event DAO that EventIdDeleter deletes through.
 */
package app.session.events

import app.alias.UserIdStorage
import app.cache.query.EventDao

@Suppress("UNCHECKED_CAST")
internal class EventStorage(internal val userIdStorage: UserIdStorage, internal val eventDao: EventDao)
