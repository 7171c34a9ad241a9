/*
 * Deletes a user's events through the storage's DAO, given the user id.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal class EventIdDeleter(private val storage: EventStorage) :
    (String) -> Unit {
    override fun invoke(it: String) {
        storage.eventDao.deleteByUser(it)
    }
}
