/*
 * Read access to the user id: the current value and a change stream.
 */
package app.alias

import io.reactivex.Observable

interface UserIdReader {
    fun observeUserId(): Observable<String>
    fun getUserId(): String
}
