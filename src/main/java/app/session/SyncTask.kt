/*
 * A Component whose work is started through a Completable.
 */
package app.session

interface SyncTask : Component {
    fun run(): io.reactivex.Completable
}
